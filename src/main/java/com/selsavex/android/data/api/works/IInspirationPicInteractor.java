/*
 * Contract for requesting inspiration pictures from a caller-built body, with results going to a
 * separately set listener.
 */
package com.selsavex.android.data.api.works;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IInspirationPicInteractor {
    void getInspirationPictures(String requestBody);
    void setApiListener(OnApiListener listener);
}
