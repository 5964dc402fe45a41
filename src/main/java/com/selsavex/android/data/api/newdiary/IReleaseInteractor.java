/*
 * Contract for saving a diary from a caller-built body, answered through OnApiListener.
 */
package com.selsavex.android.data.api.newdiary;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IReleaseInteractor {
    void setListener(OnApiListener listener);

    void doRelease(String requestBody);
}
