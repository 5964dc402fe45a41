/*
 * Contract for a live diary detail screen. The presenter loads the detail, and the view supplies a
 * parameter, the user id and the target object. The view receives the detail, comment-delete
 * results, failures or a raw response.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.domain.IUiView;

public interface ILiveDiaryDetailPresenter {
    void getDiaryDetail();

    interface ILiveDiaryDetailView extends IUiView {

        String getParam();

        String getUserId_2();

        String getTargetObject();

        void setDiaryDetail(DiaryDetailBean diaryDetailBean);

        void onDeleteCommentSuccess(BaseResult baseResult);

        void onApiFailed();

        void onDeleteCommentFail();

        void setResponse(Object response);

    }
}
