/*
 * Posts a search body to the showhome collection endpoint and passes the parsed
 * CollectionActivityResult to a listener. The listener must be set through setListener before
 * getData runs, because both callbacks read the private field. The request goes onto the shared
 * Volley queue, and the outcome arrives asynchronously.
 */
package com.selsavex.android.data.api.showhome;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.showhome.CollectionActivityResult;

public class CollectionActiviestInteractor {
    private OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * Only a non-null result reaches the listener. A network error is reported through
     * onApiFailed; a null result gives no callback.
     */
    public void getData(String body) {
        // The endpoint is fixed, so every query detail has to be in the caller's body.
        String url = String.format("%s/shc/search", "http://api.example/v1.2.4");
        JsonRequest<CollectionActivityResult> request = new JsonRequest<>(Request.Method.POST, url, CollectionActivityResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onApiFailed();
            }
        }, new Response.Listener<CollectionActivityResult>() {
            @Override
            public void onResponse(CollectionActivityResult collectionActivityResult) {
                if (collectionActivityResult != null) {
                    listener.onApiSuccess(collectionActivityResult);
                }
            }
        });
        // The method returns as soon as the request is queued, before any callback has fired.
        NetworkManager.getRequestQueue().add(request);
    }
}
