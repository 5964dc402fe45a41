/*
 * Contract for a user's diary feed. It loads the user's diaries or one specified diary, and
 * deletes, likes, unlikes, favorites or unfavorites a diary by diaryId and userId. Each request
 * has its own success and failure callback on INewestDiaryListApiListener, so a listener can
 * always tell which request answered.
 */
package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

public interface INewestDiaryListInteractor {


    interface INewestDiaryListApiListener {

        void onGetUserDiarySuccess(NewestDiaryListResponse response);

        void onGetUserDiaryFail();

        void onDeleteDiarySuccess();

        void onDeleteDiaryFailure();

        /**
         * The like, unlike, add-favorite and remove-favorite successes each hand back a
         * CollectModel, while their failures carry nothing.
         */
        void onlikeDiarySuccess(CollectModel collectModel);

        void onUnlikeDiarySuccess(CollectModel collectModel);

        void onLikeDiaryFailure();

        void onUnLikeDiaryFailure();

        void onAddFavoriteDiarySuccess(CollectModel collectModel);

        void onRemFavoriteDiarySuccess(CollectModel collectModel);

        void onAddFavoriteDiaryFailure();

        void onRemFavoriteDiaryFailure();

        /**
         * Kept separate from onGetUserDiarySuccess even though both carry a
         * NewestDiaryListResponse, so the listener knows which load it received.
         */
        void onGetSpecDiarySuccess(NewestDiaryListResponse response);

        void onGetSpecDiaryFail();
    }


    void setListener(INewestDiaryListInteractor.INewestDiaryListApiListener listener);


    void getUserDiary(String userId);

    void getSpecifiedDiary(int diaryId, String userId);

    void deleteDiary(int diaryId, String userId);

    void likeDiary(int diaryId, String userId);

    void unLikeDiary(int diaryId, String userId);

    void addFavoriteDiary(int diaryId, String userId);

    void removeFavoriteDiary(int diaryId, String userId);

}
