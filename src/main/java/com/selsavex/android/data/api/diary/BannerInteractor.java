/*
 * Submits a request the caller has already built to the shared queue. URL, parsing and callbacks
 * all come from the caller.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;

public class BannerInteractor implements IBannerInteractor {

    @Override
    public void getBanner(Request request) {
        NetworkManager.getRequestQueue().add(request);
    }
}
