/*
 * Contract for submitting a diary create or update body, with the result going to an OnApiListener
 * set beforehand.
 */
package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;

public interface IEditDiaryInfoInteractor extends IInteractor {

    void setOnApiListener(OnApiListener listener);
    void submitRequest(boolean isCreate, String body);
}
