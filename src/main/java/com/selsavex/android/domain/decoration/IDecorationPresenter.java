/*
 * Declares the gold designer request and the view callbacks that receive gold designer, home
 * strategy and avatar list results.
 */
package com.selsavex.android.domain.decoration;

import com.selsavex.android.data.entity.home.AvatarListResult;
import com.selsavex.android.data.entity.home.GoldDesignResult;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;
import com.selsavex.android.domain.IUiView;

public interface IDecorationPresenter {
    /**
     * Shares its simple name with the view nested in IDecorationProcessPresenter, but the two are
     * separate types.
     */
    interface IDecorationPresenterView extends IUiView {
        void setGoldDesignerResult(GoldDesignResult result);

        void setHomeStrategyResult(HomeStrategyResult result);

        void setHomeAcatarListResult(AvatarListResult result);
    }

    void getGoldDesignerList();
}
