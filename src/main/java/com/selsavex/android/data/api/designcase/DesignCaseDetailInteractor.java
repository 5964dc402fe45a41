/*
 * Wraps the server calls behind a design-case detail view. Each method builds a URL, plus a JSON
 * body for POST calls, and queues a Volley request on NetworkManager's shared queue. It then
 * returns at once, and results arrive later through callbacks. Most callbacks go to the single
 * OnDesignCaseApiListener stored by setListener. getComment and attention report instead to an
 * OnApiListener passed with each call. Vote results go through the general onApiSuccess, tagged
 * with a type number so one callback can tell adding from cancelling.
 */
package com.selsavex.android.data.api.designcase;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.showhome.VoteResult;

public class DesignCaseDetailInteractor implements IDesignCaseDetailInteractor {
    private final static String serverUrl = "http://wap.app.example/v1.2.4";

    /**
     * Read by every callback when a response arrives, not when the request is made. Setting or
     * clearing it after a call still changes who hears that call's result. Most handlers skip the
     * callback when it is null, but voteAdd and voteCancel call it directly, so one must be set
     * before voting.
     */
    private OnDesignCaseApiListener listener;

    @Override
    public void getDesignCaseDetail(String id, String userId, String deviceId, String appVersion, String city) {
        String body;
        // city is optional. When it is null or empty, the "city" key is left out of the body
        // instead of being sent empty.
        if (city != null && city.length() > 0) {
            // Every value goes through quote, so it becomes an escaped JSON string literal. For
            // example, id 42 and user 7 give {"design_case_id":"42","user_id":"7",...}.
            body = String.format("{\"design_case_id\":%s,\"user_id\":%s,\"device_id\":%s," +
                            "\"app_version\":%s,\"city\":%s}",
                    quote(id), quote(userId), quote(deviceId), quote(appVersion), quote(city));
        } else {
            body = String.format("{\"design_case_id\":%s,\"user_id\":%s,\"device_id\":%s," +
                            "\"app_version\":%s}",
                    quote(id), quote(userId), quote(deviceId), quote(appVersion));
        }
        // The logged body includes the user and device ids.
        Log.d(getClass().getSimpleName(), body);
        String url= String.format("%s/hybrid/design-case/find", serverUrl);
        JsonRequest request = new JsonRequest<>(Request.Method.POST, url, DesignCase.class, body,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onDesignCaseApiFailure();
                        }
                    }
                },
                new Response.Listener<DesignCase>() {
                    @Override
                    public void onResponse(DesignCase response) {
                        if (listener != null) {
                            listener.onDesignCaseApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void collectDesignCase(String id, String userId) {
        // The 'Y' or 'N' is sent as the status parameter. It also selects which success or failure
        // callback collectApi fires.
        collectApi(id, userId, 'Y');
    }

    @Override
    public void unCollectDesignCase(String id, String userId) {
        collectApi(id, userId, 'N');
    }

    @Override
    public void isCollected(String id, String userId) {
        String url = String.format("%s/hybrid/design-case/favorite?designCaseId=%s&userId=%s", serverUrl, id, userId);
        // The error listener is empty, so a failed check produces no callback at all.
        // onIsCollected arrives only with a response.
        JsonRequest request = new JsonRequest(Request.Method.GET,url, CollectResponse.class ,"",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                },
                new Response.Listener<CollectResponse>() {
                    @Override
                    public void onResponse(CollectResponse response) {
                        if (listener != null) {
                            listener.onIsCollected(response);
                        }
                    }
                }
        );
        NetworkManager.getRequestQueue().add(request);
    }

    private void collectApi(String id, String userId, final char status) {
        // %s formats the char as the single letter Y or N.
        String url = String.format("%s/design-case-action/favorite?designCaseId=%s&userId=%s&status=%s", serverUrl, id, userId, status);
        // The response is read as a String, and the success handler ignores its content. Any
        // response that gets through counts as a success.
        JsonRequest request = new JsonRequest(Request.Method.GET, url, String.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener == null) {
                            return;
                        }
                        // Only the two public methods call collectApi, and they pass only 'Y' or
                        // 'N', so every call hits one of these cases.
                        switch (status) {
                            case 'N':
                                listener.onUncollectedFailure();
                                break;
                            case 'Y':
                                listener.onCollectedFailure();
                                break;
                        }
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (listener == null) {
                            return;
                        }
                        // Same mapping as the error path: 'N' reports uncollect and 'Y' reports
                        // collect.
                        switch (status) {
                            case 'N':
                                listener.onUncollectedSuccess();
                                break;
                            case 'Y':
                                listener.onCollectedSuccess();
                                break;
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void setListener(OnDesignCaseApiListener listener) {
        this.listener = listener;
    }

    /**
     * String.valueOf turns null into the text "null", so a null argument is sent as the JSON
     * string "null", not as JSON null. JSON.toJSONString adds the surrounding quotes and escapes
     * any quotes or backslashes inside.
     */
    private static String quote(String value) {
        return JSON.toJSONString(String.valueOf(value));
    }

    @Override
    public void getComment(int pageIndex, int pageSize, String targetId, String targetObject,
                           String senderId, boolean isSpecialQuery, OnApiListener<CommentResponse> listener) {
        String url = String.format("%s/review/search", serverUrl);
        // page_index and page_size are sent as strings, not numbers; pageIndex 2 and pageSize 20
        // give "page_index":"2","page_size":"20". verify_status is always "1". is_special_query is
        // written as a bare true or false through %b.
        String body = String.format("{\"page_index\":\"%s\",\"page_size\":\"%s\",\"target_id\":%s," +
                        "\"verify_status\":\"1\",\"target_object\":%s,\"sender_id\":%s," +
                        "\"is_special_query\":%b}",
                String.valueOf(pageIndex), String.valueOf(pageSize), quote(targetId),
                quote(targetObject), quote(senderId), isSpecialQuery);
        // This uses an explicit Parser instead of a result class. fastjson maps the raw response
        // bytes onto CommentResponse, and a JSONException from parsing propagates out of parse.
        ParseableJsonRequest request = new ParseableJsonRequest<CommentResponse>(Request.Method.POST,
                url, body, new Parser<CommentResponse>() {
            @Override
            public CommentResponse parse(byte[] data) throws JSONException {
                return JSON.parseObject(data, CommentResponse.class);
            }
        }, new ResponseListener(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void attention(String userId, final String designerId, boolean hasFollowed,
                          final OnApiListener<FollowResult> listener) {
        // url is final because the success callback passes it back, which lets the caller match
        // the result to this request. hasFollowed is written as true or false.
        final String url = String.format("%s/follow-map?userId=%s&designerId=%s&hasFollowed=%b",
                serverUrl, userId, designerId, hasFollowed);
        // Failures are ignored and success is reported only for a non-null listener, so a failed
        // follow call produces no callback.
        JsonRequest request = new JsonRequest<>(Request.Method.GET, url, FollowResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                },
                new Response.Listener<FollowResult>() {
                    @Override
                    public void onResponse(FollowResult response) {
                        if (listener != null) {
                            listener.onApiSuccess(url, response);
                        }
                    }
                });

        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 删除评论api。
     */
    @Override
    public void deleteComment(String reviewId, String userId) {
        // This call uses its own base address instead of serverUrl. reviewId and userId go in as
        // path segments in that order.
        String url = String.format("%s/comment/delete/%s/%s", "http://api.app.example/anli/v1.2.4",
                reviewId, userId);
        JsonRequest request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onDeleteCommentFail();
                        }
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        if (listener != null) {
                            // The BaseResult is handed over without inspecting its content.
                            // Deciding whether the delete succeeded is left to the listener.
                            listener.onDeleteCommentSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 赞加1.
     */
    public void voteAdd(String voteBody) {
        // voteBody is sent exactly as given. The caller is responsible for producing valid JSON.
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
                // A null result produces no callback. Type 0 marks the result as an added vote,
                // while voteCancel sets 1, so one onApiSuccess can tell them apart.
                if (voteResult != null) {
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
        // Mirrors voteAdd except for the endpoint and the type tag.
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
                    // Type 1 marks the result as a cancelled vote.
                    voteResult.setType(1);
                    listener.onApiSuccess(voteResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
