/*
 * Adds paged diary-list loading, liking, unliking and following a user to the favorite-diary
 * contract. Its listener likewise adds callbacks for the list and follow results to
 * IDiaryListener.
 */
package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.diary.Diary;

public interface IDiaryListInteractor extends IDiaryInteractor {

    interface OnUpdateDiaryListListener extends IDiaryListener{
        void onGetDiaryListSuccess(Diary diaryList);

        void onGetDiaryListFailure();

        void onAttentionSuccess(FollowResult followResult);

        void onAttentionFailed();
    }

    /**
     * Unlike the other methods here, the paging values pageId, type and sort are strings; count is
     * an int.
     */
    void getDiaryList(String userId, String pageId,
                      String type, String sort, int count);

    void likeDiary(int diaryId, String userId, int position);

    void unLikeDiary(int diaryId, String userId, int position);

    void attention(String userId, String targetUserId, boolean isAttention);
}
