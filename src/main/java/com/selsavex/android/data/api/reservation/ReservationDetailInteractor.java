/*
 * Loads one reservation's detail and posts its refuse and complete actions, each with the caller's
 * params string as the payload. Every request is added to NetworkManager's shared queue and
 * answers later through mListener, so setApiListener has to run before the first response comes
 * back. In all three methods a null parsed result is dropped without any callback. None of them
 * checks the server's status field, so any non-null response reaches onApiSuccess.
 */
package com.selsavex.android.data.api.reservation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.reservation.ReservationDetailResult;

/**
 * All three calls share mListener; a network or parse error is reported through onApiFailed.
 */
public class ReservationDetailInteractor {

    /**
     * Read when each response is handled, not when the request is made, so a listener swapped in
     * while a request is in flight receives that request's result.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }

    /**
     * 免费申请管家详情
     */
    public void getReservationDetail(String params) {
        // Same endpoint as ReservationInteractor.getReservationDetail.
        String stringUrl = String.format("%s/hybrid/bid/detail", "https://service.example/v1.2.4");
        // The listener gets ReservationDetailResult here and BaseResult from the two actions,
        // which is how one shared listener can tell a detail reply from an action reply.
        JsonRequest<ReservationDetailResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, ReservationDetailResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<ReservationDetailResult>() {
                    @Override
                    public void onResponse(ReservationDetailResult result) {
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 忽略/取消预约
     */
    public void cancelBid(String params) {
        String stringUrl = String.format("%s/hybrid/bid/alipay/refuse", "https://service.example/v1.2.4");
        // cancelBid and confirmBid differ only in the last path segment.
        // ReservationInteractor.postPayResult with action "complete" targets the same path as
        // confirmBid, but that method turns a non-"success" status into onApiFailed, which this
        // class does not.
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, BaseResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 完成预约
     */
    public void confirmBid(String params) {
        String stringUrl = String.format("%s/hybrid/bid/alipay/complete", "https://service.example/v1.2.4");
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, BaseResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }


}
