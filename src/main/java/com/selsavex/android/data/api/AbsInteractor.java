/*
 * Base class that holds one OnApiListener for subclasses to report API results to.
 */
package com.selsavex.android.data.api;

import com.selsavex.android.data.api.listener.OnApiListener;

public abstract class AbsInteractor {

    protected OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }
}
