/*
 * Declares how the inspiration screen's presenter and view talk: the presenter requests
 * inspiration lists and filter data, and the view supplies the app version and receives results,
 * failures and toast messages.
 */
package com.selsavex.android.domain.home.inspiration;

import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.domain.IUiView;

public interface IInspirationPresenter {
    void getInspirationList(String data);

    void getFilterData();

    void setView(InspirationView view);

    interface InspirationView extends IUiView {

        void setInspirationResult(InspirationDataList result, boolean isAppendData);

        void setFilterResult(FilterResult filterResult);

        String getAppVersion();

        void onFailure();

        void showFailedToast(String message);
    }
}
