/*
 * Sends collect, uncollect, vote and follow requests over Volley and reports every reply to one
 * shared OnApiListener. Each method either builds a URL from its arguments or takes a ready JSON
 * body, wraps it in a JsonRequest for the matching result class, and queues it on NetworkManager.
 * The method returns before the reply arrives. Success handlers tag collect and vote results with
 * setType, 0 for an add and 1 for a cancel, so one listener can tell which action answered.
 */
package com.selsavex.android.data.api.common;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.VoteResult;

public class CommonInteractor {
    /**
     * Callbacks read this field when a reply arrives, so replacing it also redirects replies still
     * in flight.
     */
    private OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the path in the order collectType, articleId, userId, which differs from the
     * parameter order. For example, collect(42, article, 7) requests
     * base/collect/article/add/42/7. The values are inserted as-is, without URL encoding.
     */
    public void collect(String articleId, String collectType, String userId) {
        String url = String.format("%s/collect/%s/add/%s/%s", "http://api.example/v1.2.4", collectType, articleId, userId);
        JsonRequest<CollectResult> jsonRequest = new JsonRequest<>(Request.Method.GET, url, CollectResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener must be set by the time an error arrives, or this call throws a
                // NullPointerException.
                listener.onApiFailed();
            }
        }, new Response.Listener<CollectResult>() {
            @Override
            public void onResponse(CollectResult collectResult) {
                // A null parsed result is dropped: neither onApiSuccess nor onApiFailed is called,
                // so the caller hears nothing.
                if (collectResult != null) {
                    collectResult.setType(0);
                    listener.onApiSuccess(collectResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * POST variant that sends a caller-built JSON body unchanged to the fixed collect/add path.
     * Its reply is handled like the GET variant's.
     */
    public void collect(String requestBody) {
        String url = String.format("%s/collect/add", "http://api.example/v1.2.4");
        JsonRequest<CollectResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, CollectResult.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<CollectResult>() {
            @Override
            public void onResponse(CollectResult collectResult) {
                if (collectResult != null) {
                    collectResult.setType(0);
                    listener.onApiSuccess(collectResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * Mirrors the path-based collect with delete in place of add. For example, unCollect(42,
     * article, 7) requests base/collect/article/delete/42/7.
     */
    public void unCollect(String articleId, String collectType, String userId) {
        String url = String.format("%s/collect/%s/delete/%s/%s", "http://api.example/v1.2.4", collectType, articleId, userId);
        JsonRequest<CollectResult> jsonRequest = new JsonRequest<>(Request.Method.GET, url, CollectResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<CollectResult>() {
            @Override
            public void onResponse(CollectResult collectResult) {
                if (collectResult != null) {
                    // Type 1 marks a cancel, which lets the shared listener tell this reply apart
                    // from a collect reply.
                    collectResult.setType(1);
                    listener.onApiSuccess(collectResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * POST counterpart of unCollect: it sends the caller's JSON body to collect/cancel and tags
     * the result with type 1.
     */
    public void unCollect(String requestBody) {
        String url = String.format("%s/collect/cancel", "http://api.example/v1.2.4");
        JsonRequest<CollectResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, CollectResult.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<CollectResult>() {
            @Override
            public void onResponse(CollectResult collectResult) {
                if (collectResult != null) {
                    collectResult.setType(1);
                    listener.onApiSuccess(collectResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * Records a vote from a caller-built JSON body and tags the VoteResult with 0, the same add
     * convention that collect uses.
     */
    public void voteAdd(String requestBody) {
        String url = String.format("%s/vote/add", "http://api.example/v1.2.4");
        JsonRequest<VoteResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, VoteResult.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<VoteResult>() {
            @Override
            public void onResponse(VoteResult voteResult) {
                if (voteResult != null) {
                    voteResult.setType(0);
                    listener.onApiSuccess(voteResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * Same flow as voteAdd, but the result is tagged 1 to mark the cancel.
     */
    public void voteCancel(String requestBody) {
        String url = String.format("%s/vote/cancel", "http://api.example/v1.2.4");
        JsonRequest<VoteResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, VoteResult.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<VoteResult>() {
            @Override
            public void onResponse(VoteResult voteResult) {
                if (voteResult != null) {
                    voteResult.setType(1);
                    listener.onApiSuccess(voteResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * Follow toggle sent as query parameters. Both of its callbacks check the listener for null,
     * so with no listener set the reply is dropped.
     */
    public void attention(String userId, String designerId, boolean hasFollowed) {
        // %b renders the flag as true or false. For example, userId 7, designerId 9 and
        // hasFollowed true give ?userId=7&designerId=9&hasFollowed=true.
        String url = String.format("%s/follow-map?userId=%s&designerId=%s&hasFollowed=%b", "http://api.example/v1.2.4", userId, designerId, hasFollowed);
        JsonRequest<FollowResult> jsonRequest = new JsonRequest<>(Request.Method.GET, url, FollowResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onApiFailed();
                }
            }
        }, new Response.Listener<FollowResult>() {
            @Override
            public void onResponse(FollowResult followResult) {
                if (listener != null) {
                    // The FollowResult is passed on untagged and without a null check, so the
                    // listener may receive null here.
                    listener.onApiSuccess(followResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
