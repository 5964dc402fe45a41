/*
 * Contract for requesting a case quote computation, reported through an OnApiListener.
 */
package com.selsavex.android.data.api.designcase;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface ICaseQuoteInteractor {
    void setListener(OnApiListener listener);
    void computeQuoteRequest(String params);
}
