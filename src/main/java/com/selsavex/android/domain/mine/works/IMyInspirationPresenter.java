/*
 * Contract between an inspiration list view and its presenter: after setView, getInspirationList
 * uses the view's JSON parameters and returns the list through showResult.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IMyInspirationPresenter extends IPresenter {

    void setView(IMyInspirationPresenter.IMyInspirationView view);
    void getInspirationList();

    interface IMyInspirationView extends IUiView {
        void showResult(InspirationDataList result);
        String getParamsJson();

    }

}
