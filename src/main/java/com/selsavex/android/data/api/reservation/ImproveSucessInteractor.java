/*
 * Fetches a recommendation list and a gift record, each as a POST added to NetworkManager's shared
 * queue. Both calls report to the same mListener, so a listener that issues both must tell results
 * apart by their type, RecmdResult or GiftResult. onApiFailed takes no argument, so it cannot show
 * which call failed. A response that parses to null reaches neither callback.
 */
package com.selsavex.android.data.api.reservation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.alipay.GiftResult;
import com.selsavex.android.data.entity.alipay.RecmdResult;

public class ImproveSucessInteractor {

    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }

    public void getRecommendList() {
        String stringUrl = String.format("%s/recommend/product-article", "https://service.example/v1.2.4");
        // The body is fixed and asks for three items, so no caller input reaches this request;
        // ReservationInteractor.getRecommendList sends the identical request.
        JsonRequest<RecmdResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, RecmdResult.class, "{\"page_size\":3}",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<RecmdResult>() {
                    @Override
                    public void onResponse(RecmdResult result) {
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    public void getFutureHouseGift(String params) {
        String stringUrl = String.format("%s/hybrid/future-house", "https://service.example/v1.2.4");
        // Unlike getRecommendList, the body here is the caller's params string as given.
        JsonRequest<GiftResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, GiftResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<GiftResult>() {
                    @Override
                    public void onResponse(GiftResult result) {
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

}
