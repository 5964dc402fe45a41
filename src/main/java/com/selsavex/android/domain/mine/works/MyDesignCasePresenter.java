/*
 * Loads a designer's design-case list. The constructor makes this presenter the
 * DesignCasePicInteractor's listener, and getDesignCaseList sends the view's JSON and designer id.
 * The interactor then answers through onApiSuccess or onApiFailed. setView must run before
 * getDesignCaseList, because that method uses view without a null check.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.works.DesignCasePicInteractor;
import com.selsavex.android.data.api.works.IDesignCasePicInteractor;
import com.selsavex.android.data.entity.works.DesignCaseListResult;

public class MyDesignCasePresenter implements IMyDesignCasePresenter, OnApiListener {

    private IMyDesignCasePresenter.IMyDesignCaseView view;
    private IDesignCasePicInteractor interactor;
    /**
     * Becomes true after the first successful response; after that, loads run without showing or
     * hiding the progress indicator.
     */
    private boolean hasShow;

    public MyDesignCasePresenter() {
        interactor = new DesignCasePicInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IMyDesignCaseView view) {
        this.view = view;
    }

    @Override
    public void getDesignCaseList() {
        if (!hasShow) {
            view.showProgress();
        }
        interactor.getDesignCasePicList(view.getParamsJson(), view.getDesignerId());

    }

    @Override
    public void onApiSuccess(Object data) {
        // A failure never sets hasShow, so the next call shows the progress again. onApiFailed
        // hides it without setting hasShow.
        if (!hasShow) {
            hasShow = true;
            view.hideProgress();
        }
        // Only a non-null DesignCaseListResult reaches showResult; any other payload is dropped
        // after the progress is hidden.
        if (data != null) {
            if (data instanceof DesignCaseListResult) {
                view.showResult((DesignCaseListResult) data);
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
