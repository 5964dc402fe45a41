/*
 * Wraps four endpoints for a custom-made bid flow: a district list for a city, a random
 * recommended case, the requirement detail and the bid submission. Every method builds a Volley
 * JsonRequest, adds it to the shared queue from NetworkManager and returns. The parsed result or a
 * failure is later passed to the single OnApiListener, which must be set first because every
 * callback dereferences it. Results of different calls arrive through the same listener methods,
 * so a listener driving several calls must tell them apart by result type.
 */
package com.selsavex.android.data.api.custommade;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.custommade.RecommendObjectResult;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

public class CustomMadeInteractor {
    private OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    public void getDistrictList(String cityId) {
        // For cityId "12" the request path ends in /city/child/list?cityId=12, and the GET request
        // carries an empty body string.
        String url = String.format("%s/city/child/list?cityId=%s", "http://api.example/v1.2.4", cityId);
        JsonRequest<DistrictListResultBean> jsonRequest = new JsonRequest<>(Request.Method.GET, url, DistrictListResultBean.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<DistrictListResultBean>() {
            @Override
            public void onResponse(DistrictListResultBean districtListResultBean) {
                if (districtListResultBean != null) {
                    listener.onApiSuccess(districtListResultBean);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    public void submit(String requestBody) {
        String url = String.format("%s/hybrid/bid/submit", "http://api.example/v1.2.4");
        JsonRequest<BidSuccessResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, BidSuccessResult.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<BidSuccessResult>() {
            @Override
            public void onResponse(BidSuccessResult bidSuccessResult) {
                // Unlike the other calls, submit checks the server status, and only a non-null
                // result whose status equals "success" counts as success. Putting the constant
                // first in equals also handles a null status. A null result or any other status,
                // for example "fail", goes to onApiFailed, so the listener gets exactly one
                // callback for every submit.
                if (bidSuccessResult != null && "success".equals(bidSuccessResult.status)) {
                    listener.onApiSuccess(bidSuccessResult);
                } else {
                    listener.onApiFailed();
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    public void getRecommendObject() {
        String url = String.format("%s/anli/random", "http://api.example/v1.2.4");
        JsonRequest<RecommendObjectResult> jsonRequest = new JsonRequest<>(Request.Method.GET, url, RecommendObjectResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<RecommendObjectResult>() {
            @Override
            public void onResponse(RecommendObjectResult randomObjectResult) {
                // As in the other fetches, a null result triggers no callback at all.
                if (randomObjectResult != null) {
                    listener.onApiSuccess(randomObjectResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    public void getRequirement(String requestBody) {
        String url = String.format("%s/hybrid/bid/requirement", "http://api.example/v1.2.4");
        // The caller's JSON body is posted unchanged, and on success the ReservationInfoResult is
        // passed on without any status check.
        JsonRequest<ReservationInfoResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, ReservationInfoResult.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<ReservationInfoResult>() {
            @Override
            public void onResponse(ReservationInfoResult reservationInfoResult) {
                if (reservationInfoResult != null) {
                    listener.onApiSuccess(reservationInfoResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
