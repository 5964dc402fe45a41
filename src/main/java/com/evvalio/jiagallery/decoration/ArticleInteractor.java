/*
 * Sends article collect, uncollect, collect-status and comment-count requests to a fixed API base,
 * and passes each outcome to the listener given at construction. Each method builds a URL, and a
 * JSON body where needed, with String.format. It wraps them in a JsonRequest that parses the reply
 * into a model class and hands that to the application-wide request queue, so the call returns at
 * once and results arrive later. The three collect calls count only a status of exactly "success"
 * as success, and report any other status, or a network error, as failure.
 */
package com.evvalio.jiagallery.decoration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.network.JsonRequest;

public class ArticleInteractor extends AbsInteractor implements IArticleInteractor {
    /**
     * Receives the outcomes of all four requests and is fixed at construction.
     */
    private final OnApiListener listener;

    public ArticleInteractor(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void collectArticle(String uid, String articleId) {
        String url = String.format("%s/%s", "http://api.gallery.example/anli/v1.2.4", "collect/add");
        // POSTs a JSON body with entity_type 4; for uid "42" and articleId "7" the body is
        // {"owner_id":"42", "entity_id":"7", "entity_type":4}.
        JsonRequest request = new JsonRequest<CollectModel>(Request.Method.POST, url, CollectModel.class,
                String.format("{\"owner_id\":\"%s\", \"entity_id\":\"%s\", \"entity_type\":4}", uid, articleId),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onApiCollectFailure();
                    }
                }, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel collectModel) {
                // Calling equals on the constant makes a missing status count as failure instead
                // of throwing; on success the model's count goes to the listener.
                if ("success".equals(collectModel.getStatus())) {
                    listener.onApiCollectSuccess(collectModel.getCount());
                } else {
                    listener.onApiCollectFailure();
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void unCollectArticle(String uid, String articleId) {
        // Removal is a GET with the user id in the path and the article in the query; uid "42" and
        // articleId "7" give .../collect/delete/42?entityId=7&entityType=4.
        String url = String.format("%s/collect/delete/%s?entityId=%s&entityType=4", "http://api.gallery.example/anli/v1.2.4", uid, articleId);
        JsonRequest request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onApiUnCollectFailure();
                    }
                }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if ("success".equals(baseResult.status)) {
                    listener.onApiUnCollectSuccess();
                } else {
                    listener.onApiUnCollectFailure();
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void isCollectArticle(String uid, String articleId) {
        // Uses the same URL shape as removal but under collect/statistics; on success the model's
        // collected flag goes to the listener.
        String url = String.format("%s/collect/statistics/%s?entityId=%s&entityType=4", "http://api.gallery.example/anli/v1.2.4", uid, articleId);
        JsonRequest request = new JsonRequest<>(Request.Method.GET, url, UserArticleModel.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onApiisCollectFailure();
                    }
                }, new Response.Listener<UserArticleModel>() {
            @Override
            public void onResponse(UserArticleModel userArticleModel) {
                if ("success".equals(userArticleModel.getStatus())) {
                    listener.onApiisCollectSuccess(userArticleModel.isCollected());
                } else {
                    listener.onApiisCollectFailure();
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    /**
     * 获取评论数量
     */
    @Override
    public void getCommentCount(String articleId, String userId, boolean specialState) {

        String url = String.format("%s/comment/search/total-count", "http://api.gallery.example/anli/v1.2.4");
        // %b renders specialState as true or false inside quotes, so is_special_query arrives as a
        // JSON string, e.g. "is_special_query":"true"; the target, verification and type fields
        // are fixed values.
        String post = String.format("{\"target_id\":\"%s\",\"target_object\":\"2\",\"verify_status\":\"1\",\"type\":\"1\",\"sender_id\":\"%s\", \"is_special_query\":\"%b\"}",
                articleId, userId, specialState);
        JsonRequest<CommentResponse> request = new JsonRequest<CommentResponse>(Request.Method.POST, url, CommentResponse.class, post,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Unlike the other three methods in this class, this one tolerates a null
                        // listener and drops the result.
                        if (listener != null)
                            listener.onApiGetCountFailure();
                    }
                }, new Response.Listener<CommentResponse>() {
            @Override
            public void onResponse(CommentResponse commentResponse) {
                // A null response fires neither success nor failure, so the caller hears nothing
                // back in that case; no status is checked, and any non-null response counts as
                // success.
                if (listener != null && commentResponse != null) {
                    listener.onApiGetCountSuccess(commentResponse.getCount());
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }
}
