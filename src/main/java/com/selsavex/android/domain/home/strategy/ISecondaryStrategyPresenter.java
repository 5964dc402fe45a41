/*
 * Declares the secondary strategy presenter and its view; the view provides a URL path plus
 * separate JSON bodies for the tag-data and list requests, and receives each parsed result.
 */
package com.selsavex.android.domain.home.strategy;

import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyListResult;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyResult;
import com.selsavex.android.domain.IUiView;

public interface ISecondaryStrategyPresenter {

    void getSecondaryStrategyData();
    void getSecondaryStrategyList();

    interface ISecondaryStrategyView extends IUiView{
        String getUrlPath();
        String getDataJson();
        String getListJson();
        void showSecondaryData(SecondaryStrategyResult result);
        void showSecondaryList(SecondaryStrategyListResult result);
    }
}
