/*
 * Sends two POST requests through a shared Volley request queue and reports each outcome to one
 * OnApiListener. The first fetches the payment-success detail using a JSON body the caller
 * supplies, and the second fetches a recommendation list using a fixed body. Each method returns
 * at once, and the parsed result or the failure arrives later through the listener. Because of
 * this, setApiListener must run before any request is started.
 */
package com.selsavex.android.data.api.alipay;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.alipay.JiaPayResult;
import com.selsavex.android.data.entity.alipay.RecmdResult;

public class AlipayInteractor {

    /**
     * Single receiver for both requests. Callbacks read it only when responses arrive, so
     * replacing it while a request is pending sends that result to the new listener.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }

    public void getPaySuccessMsg(String requestBody) {
        String url = String.format("%s/hybrid/bid/alipay/success/detail", "http://api.example/v1.2.4");
        JsonRequest<JiaPayResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, JiaPayResult.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<JiaPayResult>() {
            @Override
            public void onResponse(JiaPayResult jiaPayResult) {
                // A null parsed result reaches neither onApiSuccess nor onApiFailed, so the
                // listener hears nothing for that request.
                if (jiaPayResult != null) {
                    mListener.onApiSuccess(jiaPayResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    public void getRecommendList() {
        String url = String.format("%s/recommend/product-article", "http://api.example/v1.2.4");
        // The body is fixed, so page_size is always 3 and callers cannot choose the page size.
        JsonRequest<RecmdResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, RecmdResult.class, "{\"page_size\":3}", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<RecmdResult>() {
            @Override
            public void onResponse(RecmdResult recmdResult) {
                if (recmdResult != null) {
                    mListener.onApiSuccess(recmdResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
