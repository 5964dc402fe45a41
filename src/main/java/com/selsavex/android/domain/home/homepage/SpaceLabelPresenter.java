/*
 * Loads the focus list and home style labels for a space label screen through one interactor that
 * reports to this presenter. Responses are told apart by runtime type and passed to the matching
 * view setter.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.api.home.homepage.HomePageInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.FocusListResult;
import com.selsavex.android.data.entity.home.HomeStyleLabelResult;

public class SpaceLabelPresenter implements ISpaceLabelPresenter, OnApiListener {
    private ISpaceLabelView view;
    private HomePageInteractor interactor = new HomePageInteractor();

    public SpaceLabelPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public void getRecommendList() {
        // Sends the view's recommendation JSON to the interactor's focus list request, not its
        // recommend list request.
        interactor.getMyFocusList(view.getCommendListJson());
    }

    @Override
    public void getHomeStyleLabelList() {
        interactor.getHomeStyleLabelList(view.getHomeStyleLabelJson());
    }

    @Override
    public void setView(ISpaceLabelView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {
        // Progress is hidden before dispatch, so it is hidden even when the result matches neither
        // type.
        view.hideProgress();
        if (result instanceof FocusListResult) {
            view.setRecommendListResult((FocusListResult) result);
        } else if (result instanceof HomeStyleLabelResult) {
            view.setHomeStyleLabelResult((HomeStyleLabelResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        // Both request kinds end here on failure, so setFailureView cannot tell which one failed.
        view.hideProgress();
        view.setFailureView();
    }
}
