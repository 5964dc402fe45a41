/*
 * Sends POST requests to fetch one design-case picture's detail and to add or cancel a vote,
 * queuing each on the shared queue from NetworkManager. Each request body is a caller-supplied
 * string, and JsonRequest parses the reply into DesignCasePicDetail or VoteResult. All outcomes
 * are reported through the single listener field. setListener must be called before voteAdd or
 * voteCancel, whose callbacks call the listener directly.
 */
package com.selsavex.android.data.api.designcase;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePicDetail;
import com.selsavex.android.data.entity.showhome.VoteResult;

public class DesignCasePicDetailInteractor implements IDesignCasePicDetailInteractor {
    private final static String serverUrl="http://wap.app.example/v1.2.4";

    /**
     * This is the one receiver for every callback. The callbacks read this field when they run, so
     * replacing it redirects replies from requests still in flight.
     */
    private OnDesignCasePicApiListener listener;

    @Override
    public void setListener(OnDesignCasePicApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getDesignCaseDetail(String params) {
        String url= String.format("%s/hybrid/hpi/find/detail",serverUrl);

        JsonRequest request=new JsonRequest<>(JsonRequest.Method.POST, url, DesignCasePicDetail.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With no listener set, a failed detail request is ignored.
                        if (listener != null) {
                            listener.onDesignCasePicApiFailure();
                        }
                    }
                },
                new Response.Listener<DesignCasePicDetail>() {
                    @Override
                    public void onResponse(DesignCasePicDetail response) {
                        if (listener != null) {
                            listener.onDesignCasePicApiSuccess(response);
                        }
                    }
                });
        // Adding the request to the queue only schedules it, so this method returns before any
        // reply or error arrives.
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 赞加1.
     */
    public void voteAdd(String voteBody) {
        String url = String.format("%s/vote/add", serverUrl);
        JsonRequest request = new JsonRequest<>(Request.Method.POST, url, VoteResult.class,
                voteBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<VoteResult>() {
            @Override
            public void onResponse(VoteResult voteResult) {
                // A null parsed result is dropped, so neither success nor failure is reported.
                if (voteResult != null) {
                    // Type 0 marks the result as an add, so the shared onApiSuccess callback can
                    // tell it apart from a cancel, which uses type 1.
                    voteResult.setType(0);
                    listener.onApiSuccess(voteResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 赞减1
     */
    public void voteCancel(String voteBody) {
        String url = String.format("%s/vote/cancel", serverUrl);
        JsonRequest request = new JsonRequest<>(JsonRequest.Method.POST, url, VoteResult.class,
                voteBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<VoteResult>() {
            @Override
            public void onResponse(VoteResult voteResult) {
                if (voteResult != null) {
                    // Type 1 marks the result as a cancel, as opposed to the 0 set by voteAdd.
                    voteResult.setType(1);
                    listener.onApiSuccess(voteResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

}
