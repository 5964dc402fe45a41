/*
 * Declares an asynchronous fetch of the newest diaries, posted as a request body, with success or
 * failure reported through a registered listener.
 */
package com.selsavex.android.data.api.home.diary;

import com.selsavex.android.data.entity.home.NewestDiaryResponse;

public interface INewestDiaryInteractor {

    void setListener(INewestDiaryApiListener listener);

    interface INewestDiaryApiListener{

        void onGetNewestDiarySuccess(NewestDiaryResponse response);

        void onGetNewestDiaryFailed();
    }

    void getNewestDiaryList(String body);
}
