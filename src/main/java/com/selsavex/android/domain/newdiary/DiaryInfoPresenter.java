package com.selsavex.android.domain.newdiary;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.newdiary.DiaryInfoInteractor;
import com.selsavex.android.data.api.newdiary.IDiaryInfoInteractor;
import com.selsavex.android.data.entity.new_diary.DiarySectionListResult;

/**
 * Unlike the other presenters, only the callbacks check for null, so getDiaryInfo after clean()
 * throws a NullPointerException.
 */
public class DiaryInfoPresenter implements IDiaryInfoPresenter, OnApiListener{

    private IDiaryInfoInteractor interactor;

    private IDiaryInfoView view;

    public DiaryInfoPresenter(IDiaryInfoView view){
        this.view = view;
        interactor = new DiaryInfoInteractor();
        interactor.setListener(this);
    }

    @Override
    public void getDiaryInfo() {
        view.showProgress();
        interactor.getDiaryInfo(view.getDiaryId());
    }

    @Override
    public void clean() {
        view = null;
        interactor = null;
    }

    @Override
    public void onApiSuccess(Object data) {
        // If clean() has run before the response, view is null and there is nothing to update.
        if(view == null){
            return;
        }
        view.hideProgress();
        if(data instanceof DiarySectionListResult){
            view.setDiaryInfo((DiarySectionListResult)data);
        }
    }

    @Override
    public void onApiFailed() {
        if(view == null){
            return;
        }
        view.hideProgress();
    }
}
