/*
 * Loads the inspiration screen's filter labels and its search results through two Volley requests
 * on the shared queue. Both report to an OnInspirationApiListener, which must be set before any
 * response arrives. Each method sends transport errors and responses whose status is not success
 * to a failure callback, so the listener hears about both kinds of failure. Filter results and
 * search results have separate success and failure methods, so the two requests can run at the
 * same time without their callbacks mixing.
 */
package com.selsavex.android.data.api.home.inspiration;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.InspirationDataList;

public class InspirationInteractor {

    /**
     * Read by the callbacks when they fire, so replacing it also redirects responses to requests
     * that are already queued.
     */
    private OnInspirationApiListener listener;

    public void setApiListener(OnInspirationApiListener listener) {
        this.listener = listener;
    }

    public void getFilterData(String appVersion) {
        // moduleId and source are fixed query values. appVersion is inserted as given, without URL
        // encoding.
        String url = String.format("%s/hybrid/label-ext/search?moduleId=3&source=APP&appVersion=%s",
                "http://api.example/v1.2.4", appVersion);
        JsonRequest request = new JsonRequest<>(Request.Method.GET, url, FilterResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFilterDataFailed();
                    }
                },
                new Response.Listener<FilterResult>() {
                    @Override
                    public void onResponse(FilterResult response) {
                        // Comparing against the literal sends a null status down the failure path
                        // instead of throwing.
                        if ("success".equals(response.status)) {
                            listener.onFilterDataSuccess(response);
                        } else {
                            listener.onFilterDataFailed();
                        }
                    }
                });
        // A 5000 ms timeout, half that of the search call, with one retry in both cases.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    public void getInspirationData(String params) {
        String url = String.format("%s%s", "http://api.example/v1.2.4", "/hybrid/inspiration/search");
        JsonRequest request = new JsonRequest<>(Request.Method.POST,
                url, InspirationDataList.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<InspirationDataList>() {
                    @Override
                    public void onResponse(InspirationDataList result) {
                        if ("success".equals(result.getStatus())) {
                            listener.onApiSuccess(result);
                        } else {
                            // This overload carries the rejected response so the listener can read
                            // the server's non-success body. Transport errors instead use the
                            // no-argument onApiFailed from OnApiListener.
                            listener.onApiFailed(result);
                        }
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Extends the shared listener with filter-data callbacks and a failure overload that receives
     * the response object.
     */
    public interface OnInspirationApiListener extends OnApiListener {
        void onFilterDataSuccess(FilterResult data);
        void onFilterDataFailed();
        void onApiFailed(Object result);
    }
}
