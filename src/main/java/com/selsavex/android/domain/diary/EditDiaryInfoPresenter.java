package com.selsavex.android.domain.diary;

import com.selsavex.android.data.api.diary.EditDiaryInfoInteractor;
import com.selsavex.android.data.api.diary.IEditDiaryInfoInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

/**
 * The view must be set before submit is called, since submit does not check it for null; callbacks
 * that arrive after the view is cleared are dropped.
 */
public class EditDiaryInfoPresenter implements IEditDiaryInfoPresenter, OnApiListener {

    private IEditDiaryInfoPresenter.IEditDiaryInfoView view;
    IEditDiaryInfoInteractor interactor = new EditDiaryInfoInteractor();

    public EditDiaryInfoPresenter() {
        interactor.setOnApiListener(this);
    }

    @Override
    public void setView(IEditDiaryInfoView view) {
        this.view = view;
    }

    @Override
    public void submit() {
        // A diary id of 0 marks a new diary, which sets the first argument to true.
        interactor.submitRequest(view.diaryId() == 0, view.getSubmitParamsJson());
    }

    /**
     * Replies of any other type are ignored and the view gets no callback.
     */
    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        if (result instanceof NewestDiaryListResponse) {
            NewestDiaryListResponse response = (NewestDiaryListResponse) result;
            view.submitSuccess(response.getUserDiary());
        }
    }

    @Override
    public void onApiFailed() {
        if (view == null) {
            return;
        }
        view.submitFailure();
    }

}
