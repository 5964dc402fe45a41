/*
 * Contract for editing diary info. The view exposes the fields, the diary id and a ready-made
 * submit JSON. The presenter reports back either the saved user diary or a failure.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IEditDiaryInfoPresenter extends IPresenter {
    @SuppressWarnings("EmptyMethod")
    interface IEditDiaryInfoView extends IUiView {
        String title();

        String area();

        String city();

        String budget();

        String labels();

        /**
         * The presenter's submit tests whether this is 0 and passes that flag to the interactor
         * with the JSON.
         */
        int diaryId();

        String getSubmitParamsJson();

        void submitSuccess(NewestDiaryListResponse.UserDiary response);

        void submitFailure();

    }

    void setView(IEditDiaryInfoView view);

    void submit();
}
