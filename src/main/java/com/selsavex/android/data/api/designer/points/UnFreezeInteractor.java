/*
 * Checks a designer's freeze status and sends the request that ends a freeze, passing each outcome
 * to one ApiListener. Both methods format a GET URL and wrap it in a JsonRequest bound to
 * FreezeStateResponse or BaseResult. They queue it on NetworkManager's shared queue, so results
 * come later through callbacks rather than as return values. Each callback reads the listener when
 * it runs, so clearing it in onViewDestroy silences replies that come back after the view is gone.
 */
package com.selsavex.android.data.api.designer.points;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public class UnFreezeInteractor implements IUnFreezeInteractor {

    /**
     * Null before setListener and after onViewDestroy. Every callback checks it before use.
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
    public void getFreezeState(String designerId) {
        String url = String.format("%s/hybrid/designer/freeze/status/check?designerId=%s", "http://api.example/v1.2.4", designerId);

        JsonRequest<FreezeStateResponse> request = new JsonRequest<>(Request.Method.GET, url, FreezeStateResponse.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            if (listener != null) {
                                // Any Volley error, including a failed parse, ends up here with no
                                // detail passed on.
                                listener.onApiFailed();
                            }
                    }
                }, new Response.Listener<FreezeStateResponse>() {
            @Override
            public void onResponse(FreezeStateResponse response) {
                    if (listener != null) {
                        listener.onApiSuccess(response);
                    }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }


    @Override
    public void unFreezeRequest(String designerId, int freezeId) {
        // freezeId fills the freezeStatus query parameter through %d. For example, designerId "42"
        // with freezeId 3 gives the query designerId=42&freezeStatus=3.
        String url = String.format("%s/hybrid/designer/freeze/invalid?designerId=%s&freezeStatus=%d",
                "http://api.example/v1.2.4", designerId, freezeId);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            if (listener != null) {
                                listener.onUnFreezeRequestFail();
                            }
                    }
                }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                    if (listener != null) {
                        listener.onUnFreezeRequestSuccess(result);
                    }
            }
        });
        // Queued independently of the status check. Nothing here orders the two requests, so their
        // replies may reach the listener in either order.
        NetworkManager.getRequestQueue().add(request);
    }
}
