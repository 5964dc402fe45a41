/*
 * Contract for a diary list screen built on the shared diary and share contracts. The view
 * supplies the app version and device id, shows a diary, shows collection and follow results, and
 * navigates to play or graduation pages. The presenter loads diaries, collects, checks favorite
 * status, reports like changes and follows.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.diary.Diary;

public interface IDiaryListPresenter extends IDiaryPresenter {
    interface IDiaryListView extends IDiaryView {
        String getAppVersion();

        String getDeviceId_2();

        void setDiary(Diary diary);

        boolean isDiaryCollected();

        void setCollection(boolean collected, int collectSize);

        void setIsCollecting(boolean isCollecting);

        void favoriteOperate(boolean isCollecting);

        void navigateToDiaryPlay(int diaryId);

        void navigateToGraduationPhoto(int graduation);

        void attentionSuccess(FollowResult response);

        void attentionFail();

    }

    /**
     * 获取日记信息
     */
    void getDiaryList();

    /**
     * 收藏
     */
    void collectDiary();

    /**
     * 收藏状态初始化
     */
    void checkFavoriteStatus();

    void onLikeChange(int diaryId, boolean flag, String type, int count);

    void attention(String type, boolean follow);
}
