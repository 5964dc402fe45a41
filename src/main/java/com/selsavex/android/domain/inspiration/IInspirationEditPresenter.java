/*
 * Declares the inspiration edit presenter and its view: the presenter loads filter options and one
 * inspiration by id, creates or updates from JSON, deletes by JSON and a type code, and drops its
 * view in onViewDestroy.
 */
package com.selsavex.android.domain.inspiration;

import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;
import com.selsavex.android.domain.IPresenter;

public interface IInspirationEditPresenter extends IPresenter {
    void getFilterData();

    void getInspiration(int inspirationId);

    void submit(String json, boolean isUpdate);

    void delete(String json, int type);

    void onViewDestroy();

    void setView(IInspirationEditView view);

    interface IInspirationEditView {
        void showProgress();

        void hideProgress();

        void setFilterResult(FilterResult filterResult);

        void setInspirationDetail(InspirationDetail inspirationDetail);

        void onSubmitSuccess();
        void onDeleteSuccess();

    }
}
