/*
 * Loads space labels through a POST search, a detail lookup by id and the full label list. Each
 * method builds a JsonRequest with a 10 s timeout and one retry, then adds it to the shared
 * NetworkManager queue. Success goes to onApiSuccess and failure to onApiFailed of the listener
 * set through setApiListener. Search and detail replies are both SpaceLabelResult, so the listener
 * cannot tell them apart by type alone, while the list reply is SpaceLabelListResult. The listener
 * must be set before replies arrive, because the callbacks use it without a null check.
 */
package com.selsavex.android.data.api.home.designCase;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.designcase.SpaceLabelListResult;
import com.selsavex.android.data.entity.designcase.SpaceLabelResult;

public class SpaceLabelInteractor {

    private OnSpaceLableApiListener listener;

    public void setApiListener(OnSpaceLableApiListener listener) {
        this.listener = listener;
    }

    /**
     * params is the raw POST body and the reply is parsed as SpaceLabelResult, whereas the
     * no-argument overload of the same name GETs a different endpoint and type.
     */
    public void getSpaceLableList(String params) {
        String url = "http://gallery-api.example/v1.2.4/hybrid/hpi/search";
        JsonRequest<SpaceLabelResult> request = new JsonRequest<>(Request.Method.POST, url,
                SpaceLabelResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                }, new Response.Listener<SpaceLabelResult>() {
            @Override
            public void onResponse(SpaceLabelResult response) {
                listener.onApiSuccess(response);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    public void getSpaceLableDetail(String params) {
        // params is appended to the query without encoding, so it must already be a valid query
        // value; for example, 12 gives a URL ending in detail?id=12.
        String url = "http://gallery-api.example/v1.2.4/hybrid/hpi/detail?id=" + params;
        JsonRequest<SpaceLabelResult> request = new JsonRequest<>(Request.Method.GET, url,
                SpaceLabelResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                }, new Response.Listener<SpaceLabelResult>() {
            @Override
            public void onResponse(SpaceLabelResult response) {
                listener.onApiSuccess(response);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    public void getSpaceLableList() {
        String url = "http://gallery-api.example/v1.2.4/hybrid/hpi/label";
        JsonRequest<SpaceLabelListResult> request = new JsonRequest<>(Request.Method.GET, url,
                SpaceLabelListResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                }, new Response.Listener<SpaceLabelListResult>() {
            @Override
            public void onResponse(SpaceLabelListResult response) {
                listener.onApiSuccess(response);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Redeclares the base onApiSuccess(Object) with the same signature, so implementers face the
     * same callbacks as OnApiListener.
     */
    public interface OnSpaceLableApiListener extends OnApiListener {
        @Override
        void onApiSuccess(Object result);
    }
}
