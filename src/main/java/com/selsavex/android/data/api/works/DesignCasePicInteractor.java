/*
 * Posts a caller-built body to a designer's design-case endpoint. It reports the parsed
 * DesignCaseListResult, or a failure, to the listener stored by setApiListener. Both callbacks
 * read that field only when they fire, so it must be set before the response arrives.
 */
package com.selsavex.android.data.api.works;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.works.DesignCaseListResult;

public class DesignCasePicInteractor implements IDesignCasePicInteractor {

    public OnApiListener listener;

    @Override
    public void getDesignCasePicList(String requestBody, String designerId) {
        // The designer id becomes the last path segment.
        String url = String.format("%s/hybrid/designer/my-design-case/%s", "http://gallery-wap.example/v1.2.4", designerId);
        // JsonRequest is given the result class, so it does the parsing itself, and Volley routes
        // the outcome to one of the two callbacks below.
        JsonRequest<DesignCaseListResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, DesignCaseListResult.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // onApiFailed takes no argument, so the VolleyError's details stop here.
                listener.onApiFailed();
            }
        }, new Response.Listener<DesignCaseListResult>() {
            @Override
            public void onResponse(DesignCaseListResult designCaseListResult) {
                listener.onApiSuccess(designCaseListResult);
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void setApiListener(OnApiListener listener) {
        this.listener = listener;
    }
}
