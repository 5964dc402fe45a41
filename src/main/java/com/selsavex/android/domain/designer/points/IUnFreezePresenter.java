/*
 * Contract for the unfreeze screen. unFreezeRequest takes the designer id and a numeric id from
 * the caller. getFreezeState still reads the designer id from the view.
 */
package com.selsavex.android.domain.designer.points;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;
import com.selsavex.android.domain.IPresenter;

/**
 * 解冻
 */

public interface IUnFreezePresenter extends IPresenter{

    void setView(IUnFreezeView view);

    void onViewDestroy();

    void unFreezeRequest(String designerId, int id);

    void getFreezeState();

    interface IUnFreezeView{

        void showProgress();

        void hideProgress();

        String getDesignerId();

        /**
         * The view receives the whole BaseResult, not just a signal.
         */
        void onUnFreezeRequestSuccess(BaseResult result);

        void onGetFresszeStateSuccess(FreezeStateResponse fsr);

    }


}
