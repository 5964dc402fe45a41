/*
 * Contract for loading a designer's strategy list. Outcomes come back through the nested
 * ApiListener: one callback carries the list and the other reports failure without details.
 */
package com.selsavex.android.data.api.works;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.entity.strategy.StrategyListResult;

/**
 * 作品广场细节页面
 */

public interface IStrategyInteractor extends IInteractor {

    void getStrategyLister(String designerId, String requestBody);

    void setListener(ApiListener listener);

    interface ApiListener {
        void getStrategySuccess(StrategyListResult strategyListResult);

        void getStrategyFail();
    }

}
