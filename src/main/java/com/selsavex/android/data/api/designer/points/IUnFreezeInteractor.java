/*
 * Contract for reading a designer's freeze status and ending a freeze. Each outcome goes to an
 * ApiListener; the status callbacks use the generic onApi names, while the end-freeze callbacks
 * are named after their request.
 */
package com.selsavex.android.data.api.designer.points;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public interface IUnFreezeInteractor {
    interface ApiListener {
        void onApiSuccess(FreezeStateResponse response);

        void onApiFailed();

        void onUnFreezeRequestSuccess(BaseResult result);

        void onUnFreezeRequestFail();
    }


    void setListener(ApiListener listener);

    void onViewDestroy();

    void getFreezeState(String designerId);

    void unFreezeRequest(String designerId, int freezeId);
}
