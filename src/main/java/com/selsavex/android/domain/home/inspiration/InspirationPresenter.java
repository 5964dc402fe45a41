/*
 * Presents the inspiration list screen: calls go to an InspirationInteractor, which has this
 * presenter as its listener from the constructor on. The view is used without null checks in
 * getFilterData and in every callback, so setView has to run before them.
 */
package com.selsavex.android.domain.home.inspiration;

import com.selsavex.android.data.api.home.inspiration.InspirationInteractor;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.InspirationDataList;

public class InspirationPresenter implements IInspirationPresenter, InspirationInteractor.OnInspirationApiListener {

    private InspirationInteractor mInspirationInteractor;
    private IInspirationPresenter.InspirationView mInspirationView;

    public InspirationPresenter() {
        mInspirationInteractor = new InspirationInteractor();
        mInspirationInteractor.setApiListener(this);
    }

    @Override
    public void getInspirationList(String data) {
        mInspirationInteractor.getInspirationData(data);
    }

    @Override
    public void getFilterData() {
        // The filter request carries the app version reported by the view.
        mInspirationInteractor.getFilterData(mInspirationView.getAppVersion());
    }

    @Override
    public void setView(InspirationView view) {
        mInspirationView = view;
    }


    @Override
    public void onApiSuccess(Object info) {
        // Only an InspirationDataList result reaches the view, always with isAppendData false; any
        // other object leaves progress showing.
        if (info instanceof InspirationDataList && info != null) {
            mInspirationView.hideProgress();
            mInspirationView.setInspirationResult((InspirationDataList) info, false);
        }
    }

    @Override
    public void onApiFailed() {
        mInspirationView.onFailure();
    }

    @Override
    public void onFilterDataSuccess(FilterResult filterResult) {
        mInspirationView.setFilterResult(filterResult);
    }

    @Override
    public void onFilterDataFailed() {
        mInspirationView.showFailedToast();
    }

    @Override
    public void onApiFailed(Object info) {
        // A non-null failure payload is cast to InspirationDataList and its message is toasted;
        // onFailure then runs either way.
        if (info != null) {
            InspirationDataList inspirationDataList = (InspirationDataList) info;
            mInspirationView.showFailedToast(inspirationDataList.getMessage());
        }
        mInspirationView.onFailure();
    }

}
