/*
 * Contract for the home diary list: the presenter takes a condition string and a cleanList flag,
 * and the view receives filters, pages of diaries or a failure notice. onViewDestroy ends the
 * presenter's work with that view.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IHomeDiaryPresenter extends IPresenter {

    void setView(IHomeDiaryView homeDiaryView);

    void onViewDestroy();

    // 下拉弹框筛选条件
    void getFilterData();

    /**
     * HomeDiaryPresenter forwards these two values to its interactor as url and isRefresh.
     */
    void getDiaryList(String condition, boolean cleanList);


    interface IHomeDiaryView extends IUiView {

        void onGetDiaryFailed();
        void setDiaryList(DiaryResult result, boolean cleanList, boolean isFromCache);
        void setFilterResult(FilterResult filterResult);
    }
}
