/*
 * Declares the strategy tag request and the view that receives its result and supplies the user id
 * for follow requests.
 */
package com.selsavex.android.domain.decoration;

import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyResult;
import com.selsavex.android.domain.IUiView;

public interface IDecorationProcessPresenter {
    interface IDecorationPresenterView extends IUiView {
        void setDecorationProcess(SecondaryStrategyResult result);

        String getUserId_2();
    }

    void getDecorationProcessData(String strategyId, String tagId);
}
