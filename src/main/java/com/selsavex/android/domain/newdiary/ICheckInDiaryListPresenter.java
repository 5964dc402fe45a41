/*
 * Contract for the diary check-in screen. The presenter fetches the public and personal check-in
 * lists and the filter categories, and it deletes diaries. The view receives each result or an
 * error message and supplies the app version for the filter request.
 */
package com.selsavex.android.domain.newdiary;

import android.content.Context;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.new_diary.DiaryListResultBean;
import com.selsavex.android.domain.IPresenter;

public interface ICheckInDiaryListPresenter extends IPresenter{

    /** 日记首页签到本数据****/
    void getDiaryListData(String params);

    /** 日记首页个人签到本数据****/
    void getMineDiaryListData(String mineJson);

    void getFilterData(Context context);

    void setView(ICheckInDiaryListPresenter.ICheckInDiaryListView view);

    void deleteDiary(String mDiaryId, String UserId);

    interface ICheckInDiaryListView {
        void setResponse(DiaryListResultBean data);

        void setResponseFail(String msg);

        public String getAppVersion();

        void setFilterData(FilterResult data);

        void setResponseDelDiary(BaseResult baseResult);
    }
}
