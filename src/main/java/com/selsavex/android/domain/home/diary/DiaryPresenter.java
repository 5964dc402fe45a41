/*
 * Requests a page of diaries using the view's page index and size, and delivers the DiaryResult or
 * a failure back to the view. None of the callbacks checks for a null view, so the view must stay
 * attached from setView until the response arrives.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.api.home.diary.DiaryInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.DiaryResult;

public class DiaryPresenter implements IDiaryPresenter,OnApiListener{

    private DiaryView view;
    private DiaryInteractor interactor = new DiaryInteractor();
    public DiaryPresenter(){
        interactor.setApiListener(this);
    }

    @Override
    public void getDiaryList() {
        interactor.getDiaryList(view.getPageIndex(),view.getPageSize());
    }

    @Override
    public void setView(DiaryView view) {
        this.view = view;
    }

    /**
     * A result of any other type only hides progress; cleanList is always passed as false.
     */
    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        if (result instanceof DiaryResult) {
            view.setDiaryResult((DiaryResult) result,false);
        }
    }

    @Override
    public void onApiFailed() {
        view.onFailure();
        view.hideProgress();
        view.showFailedToast();
    }
}
