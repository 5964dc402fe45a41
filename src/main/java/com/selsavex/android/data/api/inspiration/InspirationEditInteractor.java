/*
 * Implements the inspiration editing operations with Volley. Each method formats an endpoint URL,
 * queues a JsonRequest on NetworkManager's shared queue and returns. Its two callbacks then call
 * the matching success or failure method on the listener stored by setListener. Nothing is
 * returned to the caller and no request state is kept, so a listener set after a call still
 * receives that call's reply if it is set before the reply arrives, while a null listener drops
 * it.
 */
package com.selsavex.android.data.api.inspiration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;

public class InspirationEditInteractor implements IInspirationEditInteractor {

    /**
     * Read when each reply arrives, not when the request is made, and may be null.
     */
    private ApiListener listener;

    @Override
    public void getFilterData() {
        // The query values are fixed; only the base comes from the format call.
        String url = String.format("%s/hybrid/label-ext/search?moduleId=3&source=APP", "http://api.example/v1.2.4");
        JsonRequest<FilterResult> request = new JsonRequest<FilterResult>(Request.Method.GET, url, FilterResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onFilterDataFailed();
            }
        }, new Response.Listener<FilterResult>() {
            @Override
            public void onResponse(FilterResult result) {
                // Only this request checks the body: a reply that parsed but whose status is
                // anything other than "success", including null, is reported as a failure. Putting
                // the literal first avoids a NullPointerException when status is null.
                if ("success".equals(result.status)) {
                    if (listener != null)
                        listener.onFilterDataSuccess(result);
                } else {
                    if (listener != null)
                        listener.onFilterDataFailed();
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getInspiration(int inspirationId) {
        // %d formats the int id, so 42 yields .../hybrid/inspiration/designer/get/42.
        String url = String.format("%s/hybrid/inspiration/designer/get/%d", "http://api.example/v1.2.4", inspirationId);
        JsonRequest<InspirationDetail> request = new JsonRequest<InspirationDetail>(Request.Method.GET, url, InspirationDetail.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onInspirationFailed();
            }
        }, new Response.Listener<InspirationDetail>() {
            @Override
            public void onResponse(InspirationDetail response) {
                // The detail is passed on without checking any status field.
                if (listener != null)
                    listener.onInspirationSuccess(response);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void create(String postBody) {
        // Create and update send the same kind of body; create uses POST to this path, and update
        // uses PUT to its own path.
        String url = String.format("%s/hybrid/inspiration/designer/create", "http://api.example/v1.2.4");
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.POST, url, BaseResult.class, postBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onCreateFail();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // The BaseResult is passed on unchecked, so the listener has to inspect it to
                // detect a rejection reported inside a successful reply.
                if (listener != null)
                    listener.onCreateSuccess(result);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void update(String postBody) {
        String url = String.format("%s/hybrid/inspiration/designer/update", "http://api.example/v1.2.4");
        // PUT to the update endpoint; as with create, the reply is parsed as a BaseResult.
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.PUT, url, BaseResult.class, postBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onUpdateFail();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if (listener != null)
                    listener.onUpdateSuccess(result);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void deleteInspiration(String userId, int inspirationId) {
        // Argument order matters: inspirationId fills %d in the path and userId fills designerId
        // in the query, so 42 and "u1" give .../delete/42?designerId=u1.
        String url = String.format("%s/hybrid/inspiration/designer/delete/%d?designerId=%s", "http://api.example/v1.2.4", inspirationId, userId);
        // Deletion is sent as a GET with an empty body.
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.GET, url, BaseResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null)
                    listener.onDeleteFail();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if (listener != null)
                    listener.onDeleteSuccess(result);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void setListener(ApiListener onApiListener) {
        // Replaces any earlier listener; passing null silences all later callbacks, including
        // those for requests already queued.
        this.listener = onApiListener;
    }


}
