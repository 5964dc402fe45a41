/*
 * Contract for the data layer of the diary list: it loads a diary's entries and reads, adds or
 * removes the user's favorite on that diary. Each request reports to OnUpdateDiaryListListener
 * through a paired success and failure method.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import com.evvalio.jiagallery.decorationdiary.IDiaryInteractor;
import com.evvalio.jiagallery.model.DiaryInfoResult;

/**
 * 提供点滴数据
 *
 */
public interface IDiaryListInteractor extends IDiaryInteractor{
    interface OnUpdateDiaryListListener {

        void onGetDiaryListSuccess(DiaryInfoResult result);
        void onGetDiaryListFailure();

        /**
         * The status callback gives the collected flag and a count together, and failures carry no
         * details.
         */
        void onGetFavortieStatusSuccess(boolean status, int count);
        void onGetFavortieStatusFailure();

        void onAddFavoriteDiarySuccess();
        void onAddFavoriteDiaryFailure();

        void onDelFavoriteDiarySuccess();
        void onDelFavoriteDiaryFailure();
    }

    void getDiaryList(String diaryId);

    /**
     * 获取点滴收藏状态
     * @param userId
     * @param diaryId
     */
    void getFavoriteStatus(String userId, String diaryId);

    /**
     * 收藏点滴
     * @param collection
     * @param diaryId
     */
    void addFavoriteDiary(String collection, String diaryId);

    /**
     * 取消收藏点滴
     * @param collection
     * @param diaryId
     */
    void delFavoriteDiary(String collection, String diaryId);
}
