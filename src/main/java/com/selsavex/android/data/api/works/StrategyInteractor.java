/*
 * Posts a caller-built body to a designer's article-list endpoint. It reports the parsed
 * StrategyListResult, or a failure, through the IStrategyInteractor.ApiListener held in a private
 * field. setListener must be called before the request's callbacks run.
 */
package com.selsavex.android.data.api.works;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.strategy.StrategyListResult;

public class StrategyInteractor implements IStrategyInteractor {
    /**
     * Only setListener writes this field. Because the callbacks read it when they fire, a later
     * call also redirects results for requests already in flight.
     */
    private ApiListener listener;

    @Override
    public void setListener(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getStrategyLister(String designerId, String requestBody) {
        // The designer id is the last path segment, as in the design-case URL.
        String url = String.format("%s/hybrid/designer/article/list/%s", "http://gallery-wap.example/v1.2.4", designerId);
        JsonRequest<StrategyListResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, StrategyListResult.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every VolleyError ends here as getStrategyFail, with no details passed on.
                listener.getStrategyFail();
            }
        }, new Response.Listener<StrategyListResult>() {
            @Override
            public void onResponse(StrategyListResult strategyListResult) {
                listener.getStrategySuccess(strategyListResult);
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
