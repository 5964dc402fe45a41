/*
 * Sends designer create and update requests as JSON POSTs through the shared Volley queue and
 * reports each outcome to one listener. A caller sets the listener with setApiListener, then calls
 * becomeDesigner or updateDesigner with a body string it has already built. The two methods differ
 * only in the path appended to the base address. Each passes back either a parsed BaseResult or a
 * failure with no payload.
 */
package com.selsavex.android.data.api.designer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;

public class BecomeDesignerInteractor {

    private final static String URL = "http://wap.decor.example/v1.2.4";
    private final static String CREATE_DESIGNER_URL = "/hybrid/designer/create";
    private final static String UPDATE_DESIGNER_URL = "/hybrid/designer/update";

    /**
     * Both response callbacks call this directly, so setApiListener must run before any reply or
     * error is delivered. Replacing it redirects the results of requests that are already queued.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener l) {
        mListener = l;
    }

    public void becomeDesigner(String body) {
        // Joins the base address and the path, giving URL followed by /hybrid/designer/create.
        // Update does the same with its own path.
        String url = String.format("%s%s", URL, CREATE_DESIGNER_URL);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, url, BaseResult.class, body,
                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                mListener.onApiSuccess(response);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    public void updateDesigner(String body) {
        String url = String.format("%s%s", URL, UPDATE_DESIGNER_URL);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, url,
                BaseResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                mListener.onApiSuccess(response);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

}
