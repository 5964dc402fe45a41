/*
 * Fetches a page of strategy list results for the home goods screen and hands the outcome back to
 * the attached view. setView must be called before getGoods, because getGoods reads its paging and
 * identity values from the view, and both callbacks report to that same view field.
 */
package com.selsavex.android.domain.home.good;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.home.good.HomeGoodsInteractor;
import com.selsavex.android.data.api.home.good.IHomeGoodsInteractor;
import com.selsavex.android.data.entity.strategy.StrategyListResult;

public class HomeGoodsPresenter implements IHomeGoodsPresenter {
    private IHomeGoodsView view;
    private IHomeGoodsInteractor interactor = new HomeGoodsInteractor();

    @Override
    public void getGoods() {
        // The page index, page size, device id and user id are read from the view at call time, so
        // each request reflects the view's current paging state.
        interactor.getStrategyList(view.pageIndex(), view.pageSize(), view.getDeviceId(), view.getUserId(), new OnApiListener<StrategyListResult>() {
            @Override
            public void onApiSuccess(String apiLabel, StrategyListResult result) {
                // The view field is read again when the response arrives; if setView(null) ran in
                // the meantime, the result is dropped.
                if (view == null) {
                    return;
                }
                // The isTourist flag is always false on this path.
                view.getDataSuccess(result, false);
            }

            @Override
            public void onApiFailure(String apiLabel, int code, Exception ex) {
                if (view == null) {
                    return;
                }
                view.getDataFailure();
            }
        });
    }

    @Override
    public void setView(IHomeGoodsView view) {
        this.view = view;
    }
}
