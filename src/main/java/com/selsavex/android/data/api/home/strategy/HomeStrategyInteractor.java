/*
 * Fetches home strategy content over Volley. Each method builds a URL on the fixed base, wraps it
 * in a JsonRequest that parses the reply into a result class, and adds it to NetworkManager's
 * shared queue. Both outcomes go to mListener, inherited from AbsInteractor: success carries the
 * parsed object, and failure carries no detail. Neither callback checks mListener for null, so it
 * must be set before a reply arrives.
 */
package com.selsavex.android.data.api.home.strategy;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.AbsInteractor;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyListResult;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;

public class HomeStrategyInteractor extends AbsInteractor{




    /**
     * Sends a GET with an empty body; a successful reply is parsed as a HomeStrategyResult and
     * passed on unchanged.
     */
    public void getHomeHeaderData(){
        String url = String.format("%s/hybrid/new/strategy/home","http://api.example/v1.2.4");
        JsonRequest<HomeStrategyResult> request = new JsonRequest<HomeStrategyResult>(Request.Method.GET, url, HomeStrategyResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<HomeStrategyResult>() {
            @Override
            public void onResponse(HomeStrategyResult response) {
                mListener.onApiSuccess(response);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * POSTs the caller's body as given and parses the reply as a HomeStrategyListResult; the
     * failure path is the same as for the header request.
     */
    public void getDesignerAnalysisData(String body){
        String url = String.format("%s/hybrid/designer/article/list","http://api.example/v1.2.4");
        JsonRequest<HomeStrategyListResult> request = new JsonRequest<HomeStrategyListResult>(Request.Method.POST, url, HomeStrategyListResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<HomeStrategyListResult>() {
            @Override
            public void onResponse(HomeStrategyListResult response) {
                mListener.onApiSuccess(response);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
