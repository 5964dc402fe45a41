/*
 * Contract for the diary list screen's requests, covering two list searches, filter labels for an
 * app version and diary deletion, all answered through the listener set first.
 */
package com.selsavex.android.data.api.newdiary;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.api.newdiary.listener.CheckInDiaryListApiListener;

public interface ICheckInListInteractor extends IInteractor {
    void setListener(CheckInDiaryListApiListener listener);

    void getCheckInListData(String requestBody);
    void getMineCheckInListData(String requestBody);

    void getFilterData(String version);

    void deleteDiary(String userId, String diaryId);
}
