/*
 * Handles check-in diary lists, filter categories and diary deletion through one
 * CheckInDiaryListInteractor. That interactor reports each request through its own success and
 * failure callbacks. Every failure reaches the view as setResponseFail with its message. The
 * callbacks skip the update when no view is set, but getFilterData reads the view directly, so
 * setView must run first.
 */
package com.selsavex.android.domain.newdiary;

import android.content.Context;
import android.util.Log;

import com.selsavex.android.data.api.newdiary.CheckInDiaryListInteractor;
import com.selsavex.android.data.api.newdiary.listener.CheckInDiaryListApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.new_diary.DiaryListResultBean;

public class CheckInDiaryListPresenter implements ICheckInDiaryListPresenter, CheckInDiaryListApiListener {

    private final CheckInDiaryListInteractor mInteractor = new CheckInDiaryListInteractor();
    ICheckInDiaryListView view;

    public CheckInDiaryListPresenter(){
        mInteractor.setListener(this);
    }

    @Override
    public void getDiaryListData(String params) {
        mInteractor.getCheckInListData(params);
    }

    @Override
    public void getMineDiaryListData(String param) {
        mInteractor.getMineCheckInListData(param);
    }

    @Override
    public void getFilterData(Context context) {
        // The Context argument is unused; the app version for the request comes from the view.
        mInteractor.getFilterData(view.getAppVersion());
    }

    @Override
    public void setView(ICheckInDiaryListView view) {
        this.view = view;
    }


    public void deleteDiary(String diary_id, String User_Id) {
        mInteractor.deleteDiary(diary_id, User_Id);
    }

    @Override
    public void onApiFailedDirayList(String error) {
        if(view != null)
        view.setResponseFail(error);
    }

    @Override
    public void onApiFailedFilterData(String msg) {
        if(view != null)
        view.setResponseFail(msg);
    }

    @Override
    public void onApiSuccessDirayList(DiaryListResultBean data) {
        Log.e("diarylist","data:"+data.toString());
        if(view != null)
        view.setResponse(data);
    }

    @Override
    public void onApiSuccessFilterData(FilterResult data) {
        if (view == null)
            return;
        // Placeholders are added only when the result reports success and has categories;
        // otherwise the data reaches the view unchanged.
        if (data.isSuccess() && data.labelCategoryList != null) {
            for (FilterResult.LabelCategory labelCategory: data.labelCategoryList ) {
            }
            // prepend a selected placeholder label to each category
            for (int i = 0; i < data.labelCategoryList.size(); i++) {
                FilterResult.Label label =  new FilterResult.Label();
                label.setId(-1);
                // Categories 0 to 3 get the fixed names 风格, 面积, 户型 and 预算 in that order; any
                // further category gets an empty name.
                label.setLabel_name(i == 0 ? "风格" : i == 1 ? "面积" : i == 2 ? "户型" : i == 3 ? "预算" : "");
                label.setCheck(true);
                // Inserting at index 0 makes the checked placeholder with id -1 the first label.
                // For example, category 0 with labels [A, B] becomes [风格, A, B]. The received
                // FilterResult is changed in place before it goes to the view.
                data.labelCategoryList.get(i).getLabel_list().add(0, label);
            }
        }
        view.setFilterData(data);

    }

    @Override
    public void onApiSuccessDeleteDiray(BaseResult data) {
        if(view == null)
            return;
        view.setResponseDelDiary(data);
    }

    @Override
    public void onApiFailedDeleteDiray(String msg) {
        if(view == null)
            return;
        view.setResponseFail(msg);
    }
}
