/*
 * Contract for reading, adding and removing a diary's favorite state for a user. Outcomes go to an
 * IDiaryListener, and each call also carries a position value.
 */
package com.selsavex.android.data.api.diary;

public interface IDiaryInteractor {

    interface IDiaryListener {
        void onGetFavortieStatusSuccess(boolean isFavorited, int diaryId);

        void onGetFavortieStatusFailure();

        void onDelFavoriteDiarySuccess();

        void onDelFavoriteDiaryFailure();

        void onAddFavoriteDiarySuccess();

        void onAddFavoriteDiaryFailure();
    }

    void getFavoriteStatus(String diaryId, String userId, int position);

    void delFavoriteDiary(String diaryId, String userId, int position);

    void addFavoriteDiary(String diaryId, String userId, int position);


}
