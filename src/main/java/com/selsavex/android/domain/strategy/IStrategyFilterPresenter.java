/*
 * Contract for loading a paged, filtered strategy list: the view supplies page, device, user and
 * filter labels, and receives either the list or a failure call.
 */
package com.selsavex.android.domain.strategy;

import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyListResult;
import com.selsavex.android.domain.IPresenter;

import java.util.ArrayList;

public interface IStrategyFilterPresenter extends IPresenter{
    void getStrategyList();

    void setView(IStrategyFilterView view);

    interface IStrategyFilterView{
        int pageIndex();
        int pageSize();
        String device();
        String getUserId_2();
        ArrayList<Label> getFilterLabels();

        void getStrategyListFailure();

        void setStrategyList(StrategyListResult strategyList);
    }
}
