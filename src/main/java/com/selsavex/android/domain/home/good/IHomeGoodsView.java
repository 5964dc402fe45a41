/*
 * Declares what a home goods screen provides: paging and identity values that the presenter reads,
 * plus success and failure handlers.
 */
package com.selsavex.android.domain.home.good;

import com.selsavex.android.data.entity.strategy.StrategyListResult;

public interface IHomeGoodsView {
    void getDataSuccess(StrategyListResult strategyListResult, boolean isTourist);

    void getDataFailure();

    int pageIndex();

    int pageSize();

    String getDeviceId();

    String getUserId();
}
