/*
 * Presenter for the filtered strategy list. getStrategyList reads page index, page size, user id,
 * device and filter labels from the view, passes them to the interactor, and hands either the
 * result or a failure back to the view.
 */
package com.selsavex.android.domain.strategy;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.strategy.IStrategyFilterInteractor;
import com.selsavex.android.data.api.strategy.StrategyFilterInteractor;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyListResult;

import java.util.ArrayList;

public class StrategyFilterPresenter implements IStrategyFilterPresenter {
    IStrategyFilterView view;
    IStrategyFilterInteractor interactor = new StrategyFilterInteractor();

    @Override
    public void setView(IStrategyFilterView view) {
        this.view = view;
    }


    @Override
    public void getStrategyList() {
        // The view is read here without a null check, so setView must run before this call. The
        // parameters are captured when the call starts, so later changes in the view do not affect
        // a request already sent.
        int pageIndex = view.pageIndex();
        int pageSize = view.pageSize();
        String userId = view.getUserId_2();
        String device = view.device();
        ArrayList<Label> labels = view.getFilterLabels();
        interactor.getStrategyList(pageIndex, pageSize,
                device, userId, labels, new OnApiListener<StrategyListResult>() {

                    @Override
                    public void onApiSuccess(String message, StrategyListResult result) {
                        // The view is checked again because setView(null) may have run while the
                        // request was in flight.
                        if (view == null) {
                            return;
                        }
                        view.setStrategyList(result);
                    }

                    @Override
                    public void onApiFailure(String message, int nStateCode, Exception e) {
                        if (view == null) {
                            return;
                        }
                        view.getStrategyListFailure();
                    }
                });
    }
}
