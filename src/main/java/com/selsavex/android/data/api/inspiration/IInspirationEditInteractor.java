/*
 * Declares the operations for loading, creating, updating and deleting an inspiration and for
 * fetching its filter data. Results are delivered asynchronously to the ApiListener registered
 * through setListener.
 */
package com.selsavex.android.data.api.inspiration;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;

public interface IInspirationEditInteractor {

    void getFilterData();

    void getInspiration(int inspirationId);

    void create(String postBody);

    void update(String postBody);

    void deleteInspiration(String userId, int inspirationId);

    void setListener(ApiListener onApiListener);


    /**
     * Each operation has its own success and failure callback, so a caller can tell which request
     * finished without inspecting the result object.
     */
    interface ApiListener{
        void onFilterDataSuccess(FilterResult entity);
        void onFilterDataFailed();

        void onInspirationSuccess(InspirationDetail inspirationDetail);
        void onInspirationFailed();

        void onCreateSuccess(BaseResult result);
        void onCreateFail();

        void onUpdateSuccess(BaseResult baseResult);
        void onUpdateFail();

        void onDeleteSuccess(BaseResult result);
        void onDeleteFail();
    }
}
