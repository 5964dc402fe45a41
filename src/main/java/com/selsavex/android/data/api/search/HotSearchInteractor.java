/*
 * Fetches the current hot search terms with a GET request that carries the app version in its
 * query string. The request joins the shared Volley queue, and the outcome reaches the stored
 * listener later. setApiListener must be called before getHotSearchRequest, because both callbacks
 * use the listener field.
 */
package com.selsavex.android.data.api.search;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.search.HotSearchResult;

public class HotSearchInteractor {
    public OnApiListener listener;

    public void setApiListener(OnApiListener listener) {
        this.listener = listener;
    }

    public void getHotSearchRequest(String appVersion) {
        // The version goes into the query as given. For example, appVersion "3.0" ends the address
        // with /hybrid/search/hot?appVersion=3.0.
        String url = String.format("%s/hybrid/search/hot?appVersion=%s", "http://api.example/v1.2.4", appVersion);
        // The body is an empty string because the only parameter travels in the query string.
        JsonRequest<HotSearchResult> request = new JsonRequest<>(Request.Method.GET, url, HotSearchResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onApiFailed();
            }
        }, new Response.Listener<HotSearchResult>() {
            @Override
            public void onResponse(HotSearchResult hotSearchResult) {
                // There is no null check here, so a null parsed result is passed on to
                // onApiSuccess as it is.
                listener.onApiSuccess(hotSearchResult);
            }
        });
        // This only queues the request and returns at once; the result comes later through the
        // listener.
        NetworkManager.getRequestQueue().add(request);
    }
}
