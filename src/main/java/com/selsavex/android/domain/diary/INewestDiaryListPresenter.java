/*
 * Contract for a user's diary list. The presenter loads a user's diaries or one chosen diary, and
 * it deletes, collects, likes and changes the cover image. The view gets a success or failure
 * callback for loading and separate callbacks for delete, add and remove favorite, and cover
 * change. onViewDestroy ends the presenter's link to the view.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface INewestDiaryListPresenter extends IPresenter {
    interface INewestDiayListView extends IUiView {
        void onGetUserDiarySuccess(NewestDiaryListResponse response);

        void onGetUserDiaryFail();

        void onDeleteDiarySuccess();

        void navigateToWriteDairy();

        void onGetSpecDiarySuccess(NewestDiaryListResponse response);

        void onGetSpecDiaryFail();

        void onAddFavoriteDiarySuccess(CollectModel object);

        void onRemFavoriteDiarySuccess(CollectModel response);

        void onCoverImageChange();

    }

    void setView(INewestDiayListView view);

    void getUserDiary(String userId);

    void onViewDestroy();

    void deleteDiary(int diaryId, String userId);

    void getSpecifiedDiary(int diaryId, String userId);

    void collectOption(boolean isCollected, int diaryId, String userId);

    void likeDiary(int diaryId, boolean flag, String userId);

    void changeCoverImage();
}
