/*
 * Contract for requesting a designer's design-case pictures, with results going to a separately
 * set listener.
 */
package com.selsavex.android.data.api.works;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IDesignCasePicInteractor {
    void getDesignCasePicList(String requestBody, String designerId);
    void setApiListener(OnApiListener listener);
}
