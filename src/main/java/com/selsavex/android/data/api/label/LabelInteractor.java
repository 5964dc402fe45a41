/*
 * Fetches the label list for a module with a GET request on the shared Volley queue and reports
 * the outcome to one stored untyped listener. setListener must run before getLabelList's response
 * arrives, because both callbacks read the field only at that point.
 */
package com.selsavex.android.data.api.label;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.label.LabelListResult;

public class LabelInteractor implements ILabelInteractor {
    private OnApiListener listener;

    public LabelInteractor() {
    }
    @Override
    public void setListener(final OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getLabelList(int moduleId) {
        // The int is formatted as decimal text, so moduleId 7 yields a query of
        // moduleId=7&source=APP after the label-ext search path.
        String url = String.format("%1$s/hybrid/label-ext/search?moduleId=%2$s&source=APP", "http://api.example/v1.2.4", moduleId);
        JsonRequest<LabelListResult> jsonRequest = new JsonRequest<>(Request.Method.GET, url,
                LabelListResult.class, "",
                new Response.ErrorListener() {
                    // On a network error onApiFailed is called.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<LabelListResult>() {
                    @Override
                    public void onResponse(LabelListResult labelListResult) {
                        // A null parsed result counts as a failure, so onApiSuccess here never
                        // receives null.
                        if (labelListResult != null) {
                            listener.onApiSuccess(labelListResult);
                        } else {
                            listener.onApiFailed();
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
