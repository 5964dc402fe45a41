/*
 * Drives the become-a-designer form. It opens picker and editor screens for each field, writes
 * their results back into the view, and enables the submit button only when validation passes.
 * Screen results return through onActivityResult, which routes them by request code and then
 * re-checks the form. Submission runs as a chain: uploadInfo, an optional avatar upload, picture
 * compression, picture upload, designer record creation, then the identity switch, with each step
 * started from the previous listener callback. Any failure hides the progress indicator and shows
 * a toast, and the final success hands off to the view.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login.ProtocolActivity;
import com.evvalio.jiagallery.mine.ClipRoundImageActivity;
import com.evvalio.jiagallery.mine.EditMainMsgActivity;
import com.evvalio.jiagallery.mine.EditMinorMsgActivity;
import com.evvalio.jiagallery.other.CityChangedActivity;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BedesignerPresenter implements IBedesignerPresenter,
        IBedesignerInteractor.OnUploadListener {

    /**
     * Request codes must stay distinct, because onActivityResult routes each result by this value
     * alone.
     */
    private static final int REQUEST_CODE_AVATAR_SELECT = 12;
    private static final int REQUEST_CODE_PICS = 13;
    private static final int REQUEST_CODE_DESIGN_MIND = 16;
    private static final int REQUEST_CODE_INTRODUCTION = 17;
    private static final int REQUEST_CODE_CLIP_IMAGE = 19;
    private static final int REQUEST_CODE_CITY_SELECT = 20;
    private static final int REQUEST_CODE_CITY_CHANGE = 21;
    private IBedesignerInteractor interactor;
    private IBedesignerView view;

    public BedesignerPresenter(IBedesignerView view) {
        this.view = view;
        // The interactor reports back to this presenter, which closes the callback loop used by
        // the submission chain.
        this.interactor = new BedesignerInteractor(this);
    }

    @Override
    public void setPics() {
        // Lets the user pick up to view.getImgCount() photos, and the paths come back under
        // REQUEST_CODE_PICS.
        Intent intent = new Intent(view.getContext(), PickPhotoActivity.class);
        intent.putExtra("resultCode", Activity.RESULT_OK);
        intent.putExtra("maxCount", view.getImgCount());
        view.startActivityForResult(intent, REQUEST_CODE_PICS, null);
    }

    @Override
    public void setAvatar() {
        Intent intent = new Intent(view.getContext(), PickPhotoActivity.class);
        intent.putExtra("resultCode", Activity.RESULT_OK);
        // The avatar is limited to one photo. Its result goes to avatarSelected, which sends it on
        // to cropping.
        intent.putExtra("maxCount", 1);
        view.startActivityForResult(intent, REQUEST_CODE_AVATAR_SELECT, null);
    }

    @Override
    public void setCity() {
        Intent intent = new Intent(view.getContext(), CitySelectedActivity.class);
        view.startActivityForResult(intent, REQUEST_CODE_CITY_SELECT, null);
    }

    @Override
    public void setServeCity() {
        // The view joins cities with "、" while the change screen receives commas, so "A、B" is sent
        // as "A,B". An empty value opens the screen with an empty string.
        String cities = "";
        if (!Util.isEmpty(view.getServeCity())) {
            cities = view.getServeCity().replace("、", ",");
        }
        setServeCities(REQUEST_CODE_CITY_CHANGE, cities);
    }

    @Override
    public void setIdea() {
        setText(REQUEST_CODE_DESIGN_MIND, view.getIdea(), EditMinorMsgActivity.EDIT_DESIGN_MIND);
    }

    @Override
    public void setIntroduction() {
        setText(REQUEST_CODE_INTRODUCTION, view.getIntroduction(), EditMinorMsgActivity.EDIT_INTRODUCE);
    }

    @Override
    public void uploadInfo() {
        // Validates again before starting. If there is a local avatar path, the avatar is uploaded
        // first and onAvatarUploaded moves on to the pictures. Otherwise checkAvatar has already
        // required an avatar url, which is kept, and the pictures are compressed directly.
        if(checkInfos()) {
            view.showProgress();
            String avatarPath = view.getAvatarPath();
            if (!TextUtils.isEmpty(avatarPath)) {
                interactor.upLoadAvatar(view.getAvatarPath());
            } else {
                interactor.compressPhotos(view.getPicsPath());
            }
        }
    }

    @Override
    public void checkState() {
        view.setSubmitState(checkInfos());
    }

    @Override
    public void navigateToAgreement() {
        Context context = view.getContext();
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("isDesignerRule", true);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing, but checkState still runs below, so the submit button
        // always reflects the current view.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AVATAR_SELECT:
                    avatarSelected(data);
                    break;
                case REQUEST_CODE_PICS:
                    setPics(data);
                    break;
                case REQUEST_CODE_DESIGN_MIND:
                    setIdea(data);
                    break;

                // This is the second step of avatar selection: the cropped image comes back after
                // avatarSelected opened the cropper.
                case REQUEST_CODE_CLIP_IMAGE:
                    setAvatar(data);
                    break;
                case REQUEST_CODE_CITY_SELECT:
                    setCity(data);
                    break;
                case REQUEST_CODE_CITY_CHANGE:
                    setServeCity(data);
                    break;
                case REQUEST_CODE_INTRODUCTION:
                    setIntroduction(data);
                    break;
            }
        }
        checkState();
    }

    /**
     * A single "url" extra takes priority over "urlList" and is wrapped as a one-element list. If
     * neither gives any items, the current picture paths stay unchanged.
     */
    private void setPics(Intent data) {
        List<String> list = (ArrayList) data.getSerializableExtra("urlList");
        String path = data.getStringExtra("url");
        if (!TextUtils.isEmpty(path)) {
            list = new ArrayList<>();
            list.add(path);
        }
        if (list != null && list.size() != 0) {
            view.setPicsPath(list);
        }
    }

    /**
     * Opens the round cropper on the chosen image, and the cropped path returns under
     * REQUEST_CODE_CLIP_IMAGE. A null path stops the avatar flow here.
     */
    private void avatarSelected(Intent data) {
        String imagePath = data.getStringExtra("url");
        if (imagePath != null) {
            Intent intent = new Intent(view.getContext(), ClipRoundImageActivity.class);
            intent.putExtra("imagePath", imagePath);
            view.startActivityForResult(intent, REQUEST_CODE_CLIP_IMAGE, null);
        }
    }

    private void setAvatar(Intent data) {
        String avatarPath = data.getStringExtra("avatarPath");
        if (!TextUtils.isEmpty(avatarPath)) {
            view.setAvatarPath(avatarPath);
        }
    }

    private void setCity(Intent data) {
        String city = data.getStringExtra("city");
        if (!TextUtils.isEmpty(city)) {
            view.setCity(city);
        }
    }

    private void setServeCity(Intent data) {
        String cities =  data.getStringExtra("cities");
        if (!TextUtils.isEmpty(cities)) {
            view.setServeCity(cities);
        }
    }

    /**
     * Unlike the city setters, this stores the returned text even when it is null or empty.
     * Clearing the editor therefore clears the field, and checkIdea then fails.
     */
    private void setIdea(Intent data) {
        String idea = data.getStringExtra("editMSG");
        view.setIdea(idea);
    }

    private void setIntroduction(Intent data) {
        String introduction = data.getStringExtra("editMSG");
        view.setIntroduction(introduction);
    }

    private void setInfo(int requestCode, String title, String item_name, int id, String msg) {
        Intent intent = new Intent(view.getContext(), EditMainMsgActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", item_name);
        intent.putExtra("id", id);
        intent.putExtra("msg", msg);
        intent.putExtra("status", 0);
        intent.putExtra("isSubmit", false);
        view.startActivityForResult(intent, requestCode, null);
    }

    /**
     * Opens the text editor prefilled with the current value as "oldMSG". The id extra tells the
     * editor which field it is editing.
     */
    private void setText(int requestCode, String old, int id) {
        Intent intent = new Intent(view.getContext(), EditMinorMsgActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isSubmit", false);
        intent.putExtra("oldMSG", old);
        view.startActivityForResult(intent, requestCode, null);
    }

    private void setServeCities(int requestCode, String cities) {
        Intent intent = new Intent(view.getContext(), CityChangedActivity.class);
        intent.putExtra("cities", cities);
        view.startActivityForResult(intent, requestCode, null);
    }

    /**
     * Checks run left to right and stop at the first failure. The introduction is never required,
     * and the remote fee is required only when showRemoteFee is true.
     */
    private boolean checkInfos() {
        return (checkProtocal() && checkAvatar() && checkNickname() && checkCity() && checkServeCity()
                && checkMobile() && checkIdea() && checkFee() && checkRemoteFee() && checkPics());
    }

    private boolean checkProtocal() {
        return view.isAgreeProtocol();
    }

    private boolean checkAvatar() {
        // Either a local path still waiting for upload or an already uploaded url is enough.
        return !TextUtils.isEmpty(view.getAvatarPath()) || !TextUtils.isEmpty(view.getAvatarUrl());
    }

    private boolean checkNickname() {
        return !TextUtils.isEmpty(view.getNickname()) && Util.isNickName(view.getNickname());
    }

    private boolean checkCity() {
        return !TextUtils.isEmpty(view.getCity());
    }

    private boolean checkServeCity() {
        return !TextUtils.isEmpty(view.getServeCity());
    }

    private boolean checkMobile() {
        return !TextUtils.isEmpty(view.getMobile());
    }

    private boolean checkIdea() {
        return !TextUtils.isEmpty(view.getIdea());
    }

    private boolean checkFee() {
        return !TextUtils.isEmpty(view.getFee());
    }

    private boolean checkRemoteFee() {
        if(view.showRemoteFee()) {
            return !TextUtils.isEmpty(view.getRemoteFee());
        }
        return true;
    }

    private boolean checkPics() {
        return view.getPicsPath().size() > 0;
    }

    @Override
    public void onAvatarUploaded(String url) {
        // The url must be stored here, because onPicsUploaded later reads it back through
        // view.getAvatarUrl for the designer record.
        view.setAvatarUrl(url);
        interactor.compressPhotos(view.getPicsPath());
    }

    @Override
    public void onAvatarFailure() {
        // Failure callbacks hide the progress indicator so the form becomes usable again, then
        // report the error as a toast.
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.update_image_error));
    }

    @Override
    public void onPicsUploaded(List<String> urls) {
        // The urls are stored in the view and then read back for the request. The serve cities are
        // converted from "、" to commas, as in setServeCity.
        view.setPicsUrl(urls);
        interactor.createDesinger(view.getUserid(), view.getAvatarUrl(), view.getNickname(), view.getCity(),
                view.getServeCity().replace("、", ","), view.getMobile(), view.getIdea(), view.getIntroduction(),
                view.getFee(), view.getRemoteFee(), view.getPicsUrl());
    }

    @Override
    public void onPicsFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.update_image_error));
    }

    @Override
    public void onPicsCompress(List<File> picFiles) {
        // Compressed files go straight to upload, and the progress indicator stays visible.
        interactor.upLoadPics(picFiles);
    }

    @Override
    public void onDesignerInfosUpdated() {
        // The identity switch starts only after the designer record has been accepted.
        interactor.setUser2Designer(view.getUserid());
    }

    @Override
    public void onDesignerInfosFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.apply_designer_failure));
    }

    @Override
    public void onBeDesignerSuccess() {
        view.hideProgress();
        // This is the only place where the chain ends successfully. Progress is hidden before the
        // view handles the success.
        view.onUpdate2DesignerSuccess();
    }

    @Override
    public void onBeDesignerFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.apply_designer_failure));
    }
}
