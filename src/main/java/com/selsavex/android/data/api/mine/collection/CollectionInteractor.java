/*
 * Adds whatever Volley request the caller built to the shared queue, leaving the address, parsing
 * and callbacks to that caller.
 */
package com.selsavex.android.data.api.mine.collection;

import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;

public class CollectionInteractor implements IBaseCollectionInteractor {

    @Override
    public void load(Request request) {
        NetworkManager.getRequestQueue().add(request);
    }
}
