/*
 * Wraps the network and file calls behind the become-a-designer flow and reports outcomes through
 * the single OnUploadListener given at construction. Each public method starts one asynchronous
 * RequestUtil or FileUtils call and answers from its callback. Upload and submit calls end in one
 * success or one failure listener method, while compressPhotos only reports completion. The
 * presenter chains the steps: an optional avatar upload, then picture compression, picture upload,
 * submitting the designer record built by getVertifyModel, and finally switching the user's
 * identity.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.model.VertifyModel;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.Design2UserModel;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BedesignerInteractor implements IBedesignerInteractor {

    /**
     * Receives every result from every callback this instance creates, so all steps report to the
     * same presenter.
     */
    private OnUploadListener listener;

    public BedesignerInteractor(OnUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Uploads a single image and passes on only the first entry's fileUrl. A null or empty result
     * list is treated as a failure, the same as a request error.
     */
    @Override
    public void upLoadAvatar(String imagePath) {
        RequestUtil.UpLoadImage(imagePath, new CallBack() {
            @Override
            public void onSuccess(Object object) {
               ImageModelResult result = (ImageModelResult)object;
               if(result != null && result.result != null && result.result.size() > 0) {
                   listener.onAvatarUploaded(result.result.get(0).fileUrl);
               } else {
                   listener.onAvatarFailure();
               }
            }

            @Override
            public void onFailed(Object object) {
                listener.onAvatarFailure();
            }
        });
    }

    /**
     * Collects every returned fileUrl in response order, so a three-file upload yields three urls.
     * A null or empty result is reported as a failure rather than as an empty list.
     */
    @Override
    public void upLoadPics(List<File> picFiles) {
        RequestUtil.UpLoadImage(picFiles, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                ImageModelResult result = (ImageModelResult)object;
                List<String> picUrls = new ArrayList<>();
                if(result != null && result.result != null && result.result.size() > 0) {
                    for(int i = 0; i < result.result.size(); i++) {
                        picUrls.add(result.result.get(i).fileUrl);
                    }
                    listener.onPicsUploaded(picUrls);
                } else {
                    listener.onPicsFailure();
                }
            }

            @Override
            public void onFailed(Object object) {
                listener.onPicsFailure();
            }
        });
    }

    /**
     * Packs the fields into a VertifyModel and sends it. The response object is ignored, and only
     * success or failure is forwarded.
     */
    @Override
    public void createDesinger(String user_id, String avatarUrl, String nickname, String city,
            String serveCity, String mobile, String idea, String introduction, String fee, String remoteFee,
            List<String> picsUrl) {
        RequestUtil.doDesignVertify(getVertifyModel(user_id, avatarUrl, nickname, city, serveCity,
                mobile, idea, introduction, fee, remoteFee, picsUrl), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                listener.onDesignerInfosUpdated();
            }

            @Override
            public void onFailed(Object object) {
                listener.onDesignerInfosFailure();
            }
        });
    }

    /**
     * The request carries only the user id and identity. On success the temporary image files are
     * cleared before the listener is told, so the listener runs after the cleanup.
     */
    @Override
    public void setUser2Designer(String user_id) {
        Design2UserModel mDesign2UserModel = new Design2UserModel();
        mDesign2UserModel.user_info = new Design2UserModel.MSG();
        mDesign2UserModel.user_info.user_id = user_id;
        mDesign2UserModel.user_info.identity = "1";
        RequestUtil.updateDesignermsgToUser(mDesign2UserModel, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                FileUtils.clearTempImageFiles();
                listener.onBeDesignerSuccess();
            }

            @Override
            public void onFailed(Object object) {
                listener.onBeDesignerFailure();
            }
        });
    }

    private void updateToUser(String user_id, String nickname, String avatarLink) {
    }

    /**
     * Builds the request body from plain field values. The nickname fills both user_name and
     * account_name, and the avatar url goes into photo.
     */
    private VertifyModel getVertifyModel(String user_id, String avatarUrl, String nickname, String city,
            String serveCity, String mobile, String idea, String introduction, String fee, String remoteFee,
            List<String> picsUrl) {
        VertifyModel vertifyModel = new VertifyModel();
        vertifyModel.designer = new VertifyModel.Designer();
        vertifyModel.designer.user_id = user_id;
        vertifyModel.designer.user_name = nickname;
        vertifyModel.designer.account_name = nickname;
        vertifyModel.designer.design_fee = fee;
        vertifyModel.designer.remote_design_fee = remoteFee;
        vertifyModel.designer.design_concept = idea;
        vertifyModel.designer.description = introduction;
        vertifyModel.designer.phone = mobile;
        vertifyModel.designer.city = city;
        vertifyModel.designer.serve_city = serveCity;
        vertifyModel.designer.photo = avatarUrl;
        // Cases fall through so every available picture url is filled in
        switch (picsUrl.size()) {
            case 3:
                vertifyModel.designer.identification_url3 = picsUrl.get(2);
            case 2:
                vertifyModel.designer.identification_url2 = picsUrl.get(1);
            case 1:
                vertifyModel.designer.identification_url1 = picsUrl.get(0);
            break;
        }

        return vertifyModel;
    }

    /**
     * Turns each compressed path into a File, keeping the same order, so the listener can hand the
     * list straight to upLoadPics.
     */
    @Override
    public void compressPhotos(List<String> picPaths) {
        FileUtils.compressPhotos(picPaths, new FileUtils.CompressPhotosIF() {

            @Override
            public void complete(String url) {
            }

            @Override
            public void complete(List<String> picPaths) {
                List<File> picFiles = new ArrayList<>();
                for(String picPath : picPaths) {
                    picFiles.add(new File(picPath));
                }
                listener.onPicsCompress(picFiles);
            }
        });
    }
}
