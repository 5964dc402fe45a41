/*
 * Contract for loading one diary's sections, answered through OnApiListener.
 */
package com.selsavex.android.data.api.newdiary;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IDiaryInfoInteractor {
    void setListener(OnApiListener listener);

    void getDiaryInfo(String liveDiaryId);
}
