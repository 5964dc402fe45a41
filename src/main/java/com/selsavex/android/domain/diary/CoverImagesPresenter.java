/*
 * Drives the diary cover picker. It loads the cover image list for the view's user, records a
 * chosen or clipped image on the view, and sends the view's update JSON through the interactor. A
 * single listener receives both replies and tells them apart by type: a CoverImagesResponse fills
 * the list, and a BaseResult closes the screen with setBack. No method checks the view for null,
 * so setView must be called first.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.api.diary.CoverImagesInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.diary.CoverImagesResponse;

public class CoverImagesPresenter implements ICoverImagesPresenter, OnApiListener {

    private ICoverImagesView view;

    private CoverImagesInteractor interactor;

    public CoverImagesPresenter() {
        this.interactor = new CoverImagesInteractor();
        interactor.setListener(this);
    }

    @Override
    public void getCoverImages() {
        view.showProgress();
        interactor.getCoverImageList(view.getUserId_2());
    }

    @Override
    public void setView(ICoverImagesView view) {
        this.view = view;
    }

    @Override
    public void selectCoverImage(String path) {
        view.setCoverImage(path);
        // The image is shown at once, then the update is sent to the server.
        updateCoverImage(view.getUpdateJson());
    }

    @Override
    public void clipDiaryImage(String path) {
        view.setClipImage(path);
    }

    @Override
    public void setCoverImagePath(String path) {
        view.showProgress();
        // Only the view performs the upload. This method makes no interactor call.
        view.uploadCoverImage(path);
    }

    @Override
    public void updateCoverImage(String path) {
        view.showProgress();
        interactor.updateCoverImageRequest(view.getUpdateJson());
    }

    @Override
    public void onApiSuccess(Object object) {
        // Progress is hidden even when the reply is null, so it never stays on.
        view.hideProgress();
        if (object != null) {
            if (object instanceof CoverImagesResponse) {
                CoverImagesResponse coverImagesResponse = (CoverImagesResponse) object;
                view.setCoverImageList(coverImagesResponse);
            }
            if (object instanceof BaseResult) {
                view.setBack();
            }
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
        // Every failure both hides progress and shows a toast.
        view.showFailedToast();
    }

}
