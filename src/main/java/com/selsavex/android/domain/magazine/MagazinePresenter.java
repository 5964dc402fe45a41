/*
 * Loads the details of one magazine, identified by the view's id, and passes the MagazineResult
 * back to the view. The constructor registers the presenter as the interactor's listener, and
 * setView must run before getMagazineDetails reads the id.
 */
package com.selsavex.android.domain.magazine;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.magazine.MagazineInteractor;
import com.selsavex.android.data.entity.magazine.MagazineResult;

public class MagazinePresenter implements IMagazinePresenter, OnApiListener {

    private IMagazineView view;
    private MagazineInteractor interactor;

    public MagazinePresenter() {
        interactor = new MagazineInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void getMagazineDetails() {
        // Each request shows progress; both success and failure hide it.
        view.showProgress();
        interactor.getMagazineInfo(view.getId());
    }

    @Override
    public void setView(IMagazineView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object entity) {
        view.hideProgress();
        // Other result types are ignored, leaving the view with only its progress hidden.
        if (entity instanceof MagazineResult)
            view.setResult((MagazineResult)entity);
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
