/*
 * Presenter for the home diary list. It sends filter and diary list requests to a
 * HomeDiaryInteractor and, as that interactor's listener, forwards the results to the attached
 * view. onViewDestroy drops both references; after that the callbacks skip the view and
 * getDiaryList returns early.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.api.home.diary.HomeDiaryInteractor;
import com.selsavex.android.data.api.home.diary.IHomeDiaryInteractor;
import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;

public class HomeDiaryPresenter implements IHomeDiaryPresenter
        , IHomeDiaryInteractor.IHomeApiListener {


    /**
     * Field initializers run before the constructor body, so the constructor registers the
     * listener on an interactor that is never null at that point.
     */
    private IHomeDiaryInteractor iHomeInteractor = new HomeDiaryInteractor();
    private IHomeDiaryPresenter.IHomeDiaryView homeDiaryView;


    @Override
    public void setView(IHomeDiaryPresenter.IHomeDiaryView homeDiaryView) {
        this.homeDiaryView = homeDiaryView;
    }

    @Override
    public void onViewDestroy() {
        iHomeInteractor= null;
        homeDiaryView = null;
    }

    @Override
    public void getFilterData() {
        iHomeInteractor.getfilterdata();
    }

    /**
     * Guarded because onViewDestroy sets the interactor to null.
     */
    @Override
    public void getDiaryList(String url, boolean isRefresh) {
        if (iHomeInteractor == null) return;
        iHomeInteractor.getDiaryList(url, isRefresh);
    }

    public HomeDiaryPresenter() {
        iHomeInteractor.setListener(this);
    }



    @Override
    public void onFilterDataFailed() {
    }

    @Override
    public void onFilterDataSuccess(FilterResult filterResult) {
        if (homeDiaryView != null) {
            homeDiaryView.setFilterResult(filterResult);
        }
    }

    /**
     * Null-checked like the success callbacks.
     */
    @Override
    public void onGetDiaryFailed() {
        if (homeDiaryView != null) {
            homeDiaryView.hideProgress();
            homeDiaryView.onGetDiaryFailed();
        }
    }

    @Override
    public void onGetDiarySuccess(DiaryResult result, boolean cleanList) {
        if (homeDiaryView != null) {
            homeDiaryView.hideProgress();
            this.homeDiaryView.setDiaryList(result, cleanList, false);
        }
    }


}
