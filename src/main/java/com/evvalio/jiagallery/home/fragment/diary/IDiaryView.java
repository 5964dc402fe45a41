/*
 * View contract that also holds the paging state the presenter reads before each request and that
 * results update.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.home.fragment.diary.bean.DiaryResult;

public interface IDiaryView extends IUiView {
    int getPageIndex();

    int getPageSize();

    void setDiaryResult(DiaryResult result);

    int getPageCount();

    void setNoMore();

    void onFailure();
}
