/*
 * Contract between a freeze screen and its presenter: the view supplies the designer id and shows
 * progress, and the presenter starts the freeze and state requests.
 */
package com.selsavex.android.domain.designer.points;

import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

/**
 * 设计师积分冻结和解冻页面
 */
public interface IFreezeStatePresenter {

    interface IFreezeView {

        void showProgress();

        void hideProgress();

        String getDesignerId();

        void onFreezeSuccess();

        void onGetFresszeStateSuccess(FreezeStateResponse fsr);

    }

    void setView(IFreezeView view);

    void onViewDestroy();


    void freezeRequest();

    void getFreezeState();
}
