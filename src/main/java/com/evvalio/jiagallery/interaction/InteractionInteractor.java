/*
 * Sends the four interaction requests to the gallery API and reports each outcome to a single
 * listener. Every method builds a POST JsonRequest whose body is the caller's JSON string and
 * whose response is parsed into a result bean. The request is then added to the shared request
 * queue from NetworkManager, and the method returns at once while the request runs. A request
 * error goes to onApiFailed, and a non-null parsed result goes to the success callback matching
 * the request. setListener must be called before any response arrives, since every callback
 * dereferences the field.
 */
package com.evvalio.jiagallery.interaction;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.evvalio.jiagallery.interaction.beans.InteractionMessageResult;
import com.evvalio.jiagallery.interaction.beans.InteractionResultBean;
import com.evvalio.jiagallery.interaction.interfaces.InteractionApiListener;

public class InteractionInteractor implements IInteractionInteractor {

    /**
     * Single receiver for all four request types; callbacks read this field when they fire, so a
     * later setListener call also redirects responses still in flight.
     */
    private InteractionApiListener listener;

    @Override
    public void setListener(InteractionApiListener listener) {
        this.listener = listener;
    }


    @Override
    public void getNiceData(String body) {
        // The format string joins the shared base address and the endpoint path with a slash.
        String url = String.format("%s/vote/history", "http://gallery-api.example/v1.2.4");
        JsonRequest<InteractionResultBean> jsonRequest = new JsonRequest<>(Request.Method.POST, url, InteractionResultBean.class, body,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onApiFailed();

                    }
                },
                new Response.Listener<InteractionResultBean>() {
                    @Override
                    public void onResponse(InteractionResultBean bean) {
                        // A null parsed result produces no callback at all, so the listener hears
                        // neither success nor failure for that request.
                        if (null != bean) {
                            listener.onApiSuccessNice(bean);
                        }
                    }
                });
        // Adding the request to the queue is what starts it; nothing is sent before this line.
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void getCollectData(String body) {
        String url = String.format("%s/collect/history", "http://gallery-api.example/v1.2.4");
        JsonRequest<InteractionResultBean> jsonRequest = new JsonRequest<>(Request.Method.POST, url, InteractionResultBean.class, body,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onApiFailed();

                    }
                },
                new Response.Listener<InteractionResultBean>() {
                    @Override
                    public void onResponse(InteractionResultBean bean) {
                        if (null != bean) {
                            listener.onApiSuccessCollect(bean);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void getCommendData(String body) {
        // Comment history comes from the find-by-user endpoint and is reported through
        // onApiSuccessComment.
        String url = String.format("%s/comment/find-by-user", "http://gallery-api.example/v1.2.4");
        JsonRequest<InteractionResultBean> jsonRequest = new JsonRequest<>(Request.Method.POST, url, InteractionResultBean.class, body,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // In the comment and message requests, both the error and the parsed
                        // response are logged under the "apidata" tag before being reported.
                        Log.e("apidata", "headbody:" + volleyError.toString());
                        listener.onApiFailed();

                    }
                },
                new Response.Listener<InteractionResultBean>() {
                    @Override
                    public void onResponse(InteractionResultBean bean) {
                        Log.e("apidata", "headbody:" + bean);
                        if (null != bean) {
                            listener.onApiSuccessComment(bean);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    public void getMessageData(String body) {
        String url = String.format("%s/hybrid/user-tab/message", "http://gallery-api.example/v1.2.4");
        JsonRequest<InteractionMessageResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, InteractionMessageResult.class, body,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("apidata", "headbody:" + volleyError.toString());
                        listener.onApiFailed();

                    }
                },
                new Response.Listener<InteractionMessageResult>() {
                    @Override
                    public void onResponse(InteractionMessageResult bean) {
                        Log.e("apidata", "headbody:" + bean);
                        if (null != bean) {
                            listener.onApiSuccessMessage(bean);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

}
