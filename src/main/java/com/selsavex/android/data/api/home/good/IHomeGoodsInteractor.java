/*
 * Contract for fetching one page of strategy list results, delivered through a listener instead of
 * returned.
 */
package com.selsavex.android.data.api.home.good;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.strategy.StrategyListResult;

public interface IHomeGoodsInteractor {

    /**
     * Returns nothing, so callers must read the StrategyListResult from the listener.
     */
    void getStrategyList(int pageIndex, int pageSize, String deviceId, String userId, OnApiListener<StrategyListResult> listener);
}
