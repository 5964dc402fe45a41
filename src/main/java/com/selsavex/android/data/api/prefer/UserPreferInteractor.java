/*
 * Posts a device's interest tags to the collect endpoint as a hand-built JSON body and reports
 * only success or failure, with no data, to an optional listener. The callbacks read the listener
 * field when they fire, so setListener may run before or after setUserPrefer; with no listener
 * set, the outcome is dropped.
 */
package com.selsavex.android.data.api.prefer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;

public class UserPreferInteractor {

    private OnApiListener listener;

    public interface OnApiListener {
        void onApiSuccess();
        void onApiFailure();
    }


    public UserPreferInteractor() {

    }

    public void setUserPrefer(String deviceId, String tags) {
        String requstUrl = String.format("%s/interest/collect",
                "http://api.example/v1.2.4");

        // Values are placed into the JSON text by String.format with no escaping, so they must not
        // contain double quotes or backslashes; e.g. deviceId "d1" and tags "a,b" give
        // {"device_id":"d1","interest_values":"a,b"}.
        String requestBody = String.format("{\"device_id\":\"%s\",\"interest_values\":\"%s\"}", deviceId, tags);

        JsonRequest submitRequest = new JsonRequest(
                Request.Method.POST, requstUrl, String.class, requestBody,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != listener) {
                            listener.onApiFailure();
                        }
                    }
                }, new Response.Listener<String>() {
            // The reply is read as a plain String and ignored; any delivered response counts as
            // success.
            @Override
            public void onResponse(String result) {
                if (null != listener) {
                    listener.onApiSuccess();
                }
            }
        });
        NetworkManager.getRequestQueue().add(submitRequest);
    }


    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }
}
