/*
 * Builds Volley requests for the comment list and for deleting one comment, and queues them on the
 * application's request queue. Each result or error goes to the single listener given in the
 * constructor. Errors reach the fail callbacks, and parsed responses go to the success callbacks
 * unchecked; the listener inspects their content. Each call is independent, and nothing is kept
 * between requests.
 */
package com.evvalio.jiagallery.comment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.api.comment.ICommentInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.network.JsonRequest;

/**
 * 评论列表与删除评论的请求（发评论走 SimpleCommentInteractor）。结果交给 ICommentInteractor.ApiListener。
 */
public class CommentInteractor {

    /**
     * May be null; every callback checks it before use.
     */
    private final ICommentInteractor.ApiListener apiListener;

    public CommentInteractor(ICommentInteractor.ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    /**
     * 某个目标下的评论，pageIndex 从 0 开始。
     */
    public void getCommentList(int pageIndex, int pageSize, String targetId, String targetObject,
                               String subTargetId, String senderId, boolean isSpecialQuery) {
        // The base URL and path are fixed; format only joins them.
        String url = String.format("%s/review/search", "http://api.photos.example/v1.2.4");
        // true asks fastjson for an ordered object, so keys are written in insertion order.
        JSONObject body = new JSONObject(true);
        // Page numbers go out as strings: page 0 of size 20 is sent as "0" and "20".
        body.put("page_index", String.valueOf(pageIndex));
        body.put("page_size", String.valueOf(pageSize));
        // fastjson's default output drops null map values, so target_id, target_object or
        // sender_id can be absent from the body.
        body.put("target_id", targetId);
        // A fixed filter value sent with every list request.
        body.put("verify_status", "1");
        body.put("target_object", targetObject);
        // Left out entirely when null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(subTargetId)) {
            body.put("sub_target_id", subTargetId);
        }
        body.put("sender_id", senderId);
        // Sent as a JSON boolean, unlike the page fields.
        body.put("is_special_query", isSpecialQuery);
        JsonRequest<CommentResponse> request = new JsonRequest<CommentResponse>(Request.Method.POST, url,
                CommentResponse.class, JSON.toJSONString(body), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (apiListener != null) {
                    apiListener.onGetCommentFail();
                }
            }
        }, new Response.Listener<CommentResponse>() {
            @Override
            public void onResponse(CommentResponse response) {
                if (apiListener != null) {
                    apiListener.onGetCommentSuccess(response);
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 删除自己的一条评论。
     */
    public void deleteComment(String commentId, String userId) {
        // Both ids go into the path, on a different host from the list request: commentId "12" and
        // userId "7" give .../comment/delete/12/7.
        String url = String.format("%s/comment/delete/%s/%s", "http://api.app.example/anli/v1.2.4",
                commentId, userId);
        // A GET with an empty body. A parsed BaseResult is passed on even when it reports failure,
        // and the listener checks isSuccess.
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.GET, url, BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (apiListener != null) {
                            apiListener.onDeleteCommentFail();
                        }
                    }
                }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if (apiListener != null) {
                    apiListener.onDeleteCommentSuccess(result);
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }
}
