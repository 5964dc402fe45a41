/*
 * Data-layer contract for loading one diary page and reporting the parsed result or a failure
 * through a callback.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import com.evvalio.jiagallery.home.fragment.diary.bean.DiaryResult;

public interface IDiaryInteractor {
    void getDiaryList(int pageIndex, int pageSize, OnDiaryApiListener listener);

    interface OnDiaryApiListener {
        void onApiSuccess(DiaryResult result);
        void onApiFailure();
    }
}
