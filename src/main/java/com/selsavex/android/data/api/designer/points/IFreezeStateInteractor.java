/*
 * Contract for starting a designer freeze and checking its status. Results arrive asynchronously
 * at an ApiListener that pairs one success and one failure callback with each of the two requests.
 */
package com.selsavex.android.data.api.designer.points;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public interface IFreezeStateInteractor {
    interface ApiListener {
        void onFreezeSuccess(BaseResult result);

        void onFreezeFailed();

        void onGetStateSuccess(FreezeStateResponse response);

        void onGetStateFailed();
    }


    void setListener(ApiListener listener);

    void onViewDestroy();

    void freezeRequest(String designerId);

    void getFreezeState(String designerId);
}
