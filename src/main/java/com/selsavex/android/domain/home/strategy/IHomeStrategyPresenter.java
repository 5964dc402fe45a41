/*
 * Declares the strategy home presenter, which loads header and designer-analysis data, and its
 * view, which supplies the JSON parameters for the analysis request and receives both results with
 * an append flag.
 */
package com.selsavex.android.domain.home.strategy;

import com.selsavex.android.data.entity.new_strategy.HomeStrategyListResult;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;
import com.selsavex.android.domain.IUiView;

public interface IHomeStrategyPresenter {
    void getHomeStrategyData();
    void getDesignerAnalysisData();
    void refresh();

    interface IHomeStrategyView extends IUiView{
        String getParamJson();

        void showHomeStrategyData(HomeStrategyResult homeStrategyResult,boolean isAppend);
        void showHomeStrategyListData(HomeStrategyListResult homeStrategyListResul,boolean isAppend);
    }

}
