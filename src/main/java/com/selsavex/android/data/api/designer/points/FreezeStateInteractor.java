/*
 * Sends two GET requests about a designer's freeze: one starts a freeze and one checks its status.
 * Each outcome goes to a single held ApiListener. Each call puts the designerId into a query URL
 * and wraps it in a JsonRequest that parses the reply into BaseResult or FreezeStateResponse. It
 * then adds the request to NetworkManager's shared queue and returns at once. Callers set the
 * listener first. onViewDestroy clears it, so replies that arrive after the view is gone are
 * dropped.
 */
package com.selsavex.android.data.api.designer.points;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public class FreezeStateInteractor implements IFreezeStateInteractor {
    
    /**
     * Only receiver of results. It is read when a reply arrives, not when the request is sent, so
     * a listener swapped or cleared in between decides where the result goes, or that it goes
     * nowhere.
     */
    private ApiListener listener;

    @Override
    public void setListener(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewDestroy() {
        listener = null;
    }

    @Override
    public void freezeRequest(String designerId) {
        // designerId goes into the query string exactly as given, so a null designerId becomes the
        // text "null" in the URL.
        String url = String.format("%s/hybrid/designer/freeze/initiative?designerId=%s", "http://api.example/v1.2.4", designerId);

        // Passes an empty body for this GET. A Volley error reports onFreezeFailed, and a parsed
        // reply goes to onFreezeSuccess.
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            if (listener != null) {
                                listener.onFreezeFailed();
                            }
                    }
                }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                    if (listener != null) {
                        listener.onFreezeSuccess(result);
                    }
            }
        });
        // Nothing is sent until the request joins the queue. The method returns immediately and
        // the outcome arrives later through the listener.
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getFreezeState(String designerId) {
        // Same status endpoint as UnFreezeInteractor.getFreezeState, but failures go to
        // onGetStateFailed and successes to onGetStateSuccess.
        String url = String.format("%s/hybrid/designer/freeze/status/check?designerId=%s", "http://api.example/v1.2.4", designerId);

        JsonRequest<FreezeStateResponse> request = new JsonRequest<>(Request.Method.GET, url, FreezeStateResponse.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            if (listener != null) {
                                listener.onGetStateFailed();
                            }
                    }
                }, new Response.Listener<FreezeStateResponse>() {
            @Override
            public void onResponse(FreezeStateResponse response) {
                    if (listener != null) {
                        listener.onGetStateSuccess(response);
                    }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
