/*
 * Loads strategy tags and lists and toggles following a designer, each as one asynchronous Volley
 * request queued on NetworkManager's shared queue. Results reach mListener from AbsInteractor
 * through onApiSuccess or onApiFailed. Nothing is returned to the caller and no state is kept
 * between calls, so replies from several calls land on the same listener in whatever order they
 * complete.
 */
package com.selsavex.android.data.api.home.strategy;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.AbsInteractor;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyListResult;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyResult;

public class SecondaryStrategyInteractor extends AbsInteractor{

    public void getStrategyTagRequest(String requestId, String body) {
        // The indexed specifiers put requestId after the base, so "7" gives
        // .../hybrid/new/strategy/tag/7. The id is inserted verbatim, not URL-encoded, so it must
        // already be path-safe.
        String url = String.format("%1$s/hybrid/new/strategy/tag/%2$s", "http://api.example/v1.2.4",requestId);
        JsonRequest<SecondaryStrategyResult> request = new JsonRequest<SecondaryStrategyResult>(Request.Method.POST, url, SecondaryStrategyResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<SecondaryStrategyResult>() {
            @Override
            public void onResponse(SecondaryStrategyResult response) {
                mListener.onApiSuccess(response);

            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Follows the tag request's pattern, but the id goes into the list path and the reply is
     * parsed as a SecondaryStrategyListResult.
     */
    public void getStrategyListRequest(String id, String body) {
        String url = String.format("%1$s/hybrid/new/strategy/list/%2$s", "http://api.example/v1.2.4",id);
        JsonRequest<SecondaryStrategyListResult> request = new JsonRequest<SecondaryStrategyListResult>(Request.Method.POST, url, SecondaryStrategyListResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<SecondaryStrategyListResult>() {
            @Override
            public void onResponse(SecondaryStrategyListResult response) {
                mListener.onApiSuccess(response);

            }
        });
        NetworkManager.getRequestQueue().add(request);
    }


    /**
     * Both ids and the flag go into the query string of a GET. %b prints followed as true or
     * false, and a null id prints as the text null.
     */
    public void attention(String userId, String designerId, boolean followed){
        String url = String.format("%s/follow-map?userId=%s&designerId=%s&hasFollowed=%b", "http://api.example/v1.2.4", userId,designerId,followed);
        JsonRequest<FollowResult> request = new JsonRequest<FollowResult>(Request.Method.GET, url, FollowResult.class,  "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other requests in this class, both callbacks here check mListener for
                // null, so a reply that arrives with no listener set is silently dropped.
                if (mListener!=null){
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<FollowResult>() {
            @Override
            public void onResponse(FollowResult followResult) {
                if (mListener!=null){
                    mListener.onApiSuccess(followResult);
                }
            }
        });

        NetworkManager.getRequestQueue().add(request);
    }

}
