/*
 * Contract for loading a designer's strategy list by the designer id and request body the view
 * supplies. The view interface does not extend IUiView, so it declares no progress calls.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.data.entity.strategy.StrategyListResult;
import com.selsavex.android.domain.IPresenter;

/**
 * @describe 引用案例/攻略
 */
public interface IStrategyPresenter extends IPresenter {

    /**
     * Must run before getStrategyLister; the implementation skips requests while no view is set.
     */
    void setView(IStrategyPresenterView view);
    void onViewDestory();

    void getStrategyLister();

    interface IStrategyPresenterView {
        void setStrategyList(StrategyListResult result);
        String getRequestBody();
        String getDesignerId();
    }

}
