/*
 * Declares one operation that takes a prebuilt raw Volley request to be run.
 */
package com.selsavex.android.data.api.mine.collection;

import com.android.volley.Request;
import com.selsavex.android.data.api.IInteractor;

public interface IBaseCollectionInteractor extends IInteractor{
    public void load(Request request);

}
