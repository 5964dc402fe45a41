/*
 * Declares the asynchronous steps of the designer application and the listener that receives their
 * results. Implementations report outcomes only through OnUploadListener, never through return
 * values.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import java.io.File;
import java.util.List;

public interface IBedesignerInteractor {
    void compressPhotos(List<String> picPaths);
    void upLoadAvatar(String avatarPath);
    void upLoadPics(List<File> picPaths);
    void createDesinger(String user_id, String avatarUrl, String nickname, String city,
                        String serveCity, String mobile, String idea, String introduction, String fee, String remoteFee,
                        List<String> picsUrl);
    void setUser2Designer(String user_id);

    /**
     * Every step has a success callback, and every step except compression also has a failure
     * callback. The receiver's callbacks are where the next step of the chain starts.
     */
    interface  OnUploadListener {
        void onAvatarUploaded(String url);
        void onAvatarFailure();
        void onPicsUploaded(List<String> urls);
        void onPicsFailure();
        void onPicsCompress(List<File> picFiles);
        void onDesignerInfosUpdated();
        void onDesignerInfosFailure();
        void onBeDesignerSuccess();
        void onBeDesignerFailure();
    }
}
