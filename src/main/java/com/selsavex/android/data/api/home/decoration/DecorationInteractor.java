/*
 * Loads data for decoration screens from four endpoints: gold designers, a designer search, the
 * latest avatars and the home header strategy. Each method builds a JsonRequest whose class
 * argument fixes the parsed result type, then adds it to the shared NetworkManager queue. Every
 * success or failure callback goes to the single mListener set by setApiListener. Because the
 * callbacks pass only the result object, the listener must tell requests apart by result type, and
 * it must be set before any reply arrives, since the callbacks use it without a null check.
 */
package com.selsavex.android.data.api.home.decoration;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.AvatarListResult;
import com.selsavex.android.data.entity.home.GoldDesignResult;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;

public class DecorationInteractor {

    /**
     * Shared by every request from this instance and read when a callback fires, so replacing it
     * also redirects replies to requests that are still in flight.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }

    public void getGoldDesignList() {
        String url = String.format("%s%s", "http://gallery-api.example/v1.2.4", "/hybrid/designer/gold");
        JsonRequest<GoldDesignResult> oRequest = new JsonRequest<>(
                Request.Method.GET,
                url,
                GoldDesignResult.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failure callback carries no error detail and does not say which
                        // request failed.
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<GoldDesignResult>() {
                    @Override
                    public void onResponse(GoldDesignResult response) {
                        mListener.onApiSuccess(response);
                    }
                }
        );
        // A 10 s timeout with one retry; with Volley's default backoff multiplier of 1, the retry
        // allows 20 s.
        oRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(oRequest);
    }

    /**
     * This uses the same result class as getGoldDesignList, so the listener cannot tell the two
     * replies apart by type; params is sent as the POST body exactly as given.
     */
    public void getDesignerSearchList(String params) {
        String url = String.format("%s%s", "http://gallery-api.example/v1.2.4", "/hybrid/designer/search");
        JsonRequest<GoldDesignResult> oRequest = new JsonRequest<>(
                Request.Method.POST,
                url,
                GoldDesignResult.class,
                params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<GoldDesignResult>() {
                    @Override
                    public void onResponse(GoldDesignResult response) {
                        mListener.onApiSuccess(response);
                    }
                }
        );
        oRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(oRequest);
    }

    public void getAvatarList() {
        String url = String.format("%s%s", "http://gallery-api.example/v1.2.4", "/hybrid/designer/latest-six/avatar");
        JsonRequest<AvatarListResult> oRequest = new JsonRequest<>(
                Request.Method.GET,
                url,
                AvatarListResult.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<AvatarListResult>() {
                    @Override
                    public void onResponse(AvatarListResult response) {
                        mListener.onApiSuccess(response);
                    }
                }
        );
        oRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(oRequest);
    }

    /**
     * Unlike the other three methods, this one sets no retry policy, so the request keeps whatever
     * policy it has by default.
     */
    public void getHomeHeaderData() {
        String url = String.format("%s/hybrid/new/strategy/home", "http://gallery-api.example/v1.2.4");

        JsonRequest<HomeStrategyResult> oRequest = new JsonRequest<>(
                Request.Method.GET,
                url,
                HomeStrategyResult.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<HomeStrategyResult>() {
                    @Override
                    public void onResponse(HomeStrategyResult response) {
                        mListener.onApiSuccess(response);
                    }
                }
        );
        NetworkManager.getRequestQueue().add(oRequest);
    }
}
