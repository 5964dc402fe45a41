/*
 * Contract for requesting labels by module id, reporting through a listener set beforehand.
 */
package com.selsavex.android.data.api.label;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface ILabelInteractor {
    void setListener(OnApiListener listener);
    void getLabelList(int moduleId);
}
