/*
 * Contract for a paged diary list: the view supplies the page index and page size, and receives
 * either the DiaryResult or a failure notice.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.domain.IUiView;

public interface IDiaryPresenter {
    public void getDiaryList();
    void setView(DiaryView view);

    interface DiaryView extends IUiView{
        void setDiaryResult(DiaryResult result,boolean cleanList);



        void onFailure();

        int getPageIndex();
        int getPageSize();


    }}
