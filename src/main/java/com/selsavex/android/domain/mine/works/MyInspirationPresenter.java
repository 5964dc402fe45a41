/*
 * Loads the inspiration picture list. The constructor makes this presenter the
 * InspirationPicInteractor's listener, and getInspirationList sends the view's JSON parameters.
 * The callbacks decide whether the progress is hidden and whether a result is shown. setView must
 * come first, because the load uses view without a null check.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.works.IInspirationPicInteractor;
import com.selsavex.android.data.api.works.InspirationPicInteractor;
import com.selsavex.android.data.entity.home.InspirationDataList;

/**
 * This matches MyDesignCasePresenter: progress is shown only on the first load, and failures only
 * hide that progress.
 */
public class MyInspirationPresenter implements IMyInspirationPresenter, OnApiListener {

    private IMyInspirationPresenter.IMyInspirationView view;
    private IInspirationPicInteractor interactor;
    private boolean hasShow;
    
    public MyInspirationPresenter() {
        interactor = new InspirationPicInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IMyInspirationView view) {
        this.view = view;
    }

    @Override
    public void getInspirationList() {
        if (!hasShow) {
            view.showProgress();
        }
        // Only the JSON parameters are sent here; unlike the design-case request, there is no
        // designer id.
        interactor.getInspirationPictures(view.getParamsJson());

    }

    @Override
    public void onApiSuccess(Object data) {
        if (!hasShow) {
            view.hideProgress();
            hasShow = true;
        }
        // A null payload or one of another type is ignored, though the first success still sets
        // hasShow.
        if (data != null) {
            if (data instanceof InspirationDataList) {
                view.showResult((InspirationDataList) data);
            }
        }
    }

    @Override
    public void onApiFailed() {
        if (!hasShow) {
            view.hideProgress();
        }
    }

}
