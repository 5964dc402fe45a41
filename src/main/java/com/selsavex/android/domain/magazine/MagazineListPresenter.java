/*
 * Loads a magazine list from the view's JSON parameters and passes each MagazineListResult to the
 * view. The hasShow flag limits the progress indicator to requests made before the first success.
 * setView must run before getMagazineList, since both that method and the callbacks use the view.
 */
package com.selsavex.android.domain.magazine;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.magazine.MagazineInteractor;
import com.selsavex.android.data.entity.magazine.MagazineListResult;

public class MagazineListPresenter implements IMagazineListPresenter, OnApiListener {

    private MagazineInteractor interactor;
    private View view;

    /**
     * Stays false until the first success and is never cleared, so every later request runs
     * without progress.
     */
    private boolean hasShow;

    public MagazineListPresenter() {
        interactor = new MagazineInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void getMagazineList() {
        if (!hasShow) {
            view.showProgress();
        }
        interactor.getMagazineList(view.getParamsJson());
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object entity) {
        if (!hasShow) {
            view.hideProgress();
            hasShow = true;
        }
        if (entity instanceof MagazineListResult) {
            view.setResult((MagazineListResult) entity);
        }
    }

    @Override
    public void onApiFailed() {
        // A failure leaves hasShow false, so the next request shows progress again.
        if (!hasShow) {
            view.hideProgress();
        }
    }
}
