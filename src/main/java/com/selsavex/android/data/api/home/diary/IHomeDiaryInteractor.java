/*
 * Declares the contract for loading the home diary list and its filter options; results come back
 * asynchronously through the listener, whose success call also echoes the filter-selection flag.
 */
package com.selsavex.android.data.api.home.diary;

import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;

public interface IHomeDiaryInteractor {
    void setListener(IHomeApiListener listener);

    interface IHomeApiListener {
        void onGetDiarySuccess(DiaryResult result, boolean isFilterSelect);

        void onGetDiaryFailed();

        void onFilterDataSuccess(FilterResult result);

        void onFilterDataFailed();
    }

    void getDiaryList(final String params, final boolean isFilterSelect);

    void getfilterdata();
}
