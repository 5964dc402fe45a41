/*
 * Abstract base that sends diary collect add, remove and status requests to a fixed API base and
 * reports results to a protected listener. Each call formats the entity type into the URL or JSON
 * body and wraps the request in a JsonRequest parsed into a model. It then queues it on the
 * application-wide queue, so results arrive asynchronously. Only a status of exactly "success"
 * counts as success; any other status or a network error goes to the matching failure callback.
 */
package com.evvalio.jiagallery.decorationdiary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.api.diary.IDiaryInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.utils.FileUtils;

public abstract class AbsDiaryInteractor extends AbsInteractor implements IDiaryInteractor {
    /**
     * Nothing in this class assigns it, so a subclass must set it before any request completes, or
     * the callbacks throw NullPointerException.
     */
    protected IDiaryListener listener;

    public void downloadImage(String url, FileUtils.DownloadCallBack callBack) {
        // Delegates entirely to FileUtils with the caller's callback.
        FileUtils.downloadImage(url, callBack);
    }

    @Override
    public void addFavoriteDiary(final String articleId,final String uid,int liteEntityType) {
        String url = String.format("%s/%s", "http://api.gallery.example/anli/v1.2.4", "collect/add");
        // %d writes the entity type unquoted; for example, type 5 gives "entity_type":5.
        JsonRequest request = new JsonRequest<CollectModel>(Request.Method.POST, url, CollectModel.class,
                String.format("{\"owner_id\":\"%s\", \"entity_id\":\"%s\", \"entity_type\":%d}", uid, articleId,liteEntityType),
                new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                listener.onAddFavoriteDiaryFailure();
                            }
                }, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel collectModel) {
                // Calling equals on the constant keeps a null status from throwing and treats it
                // as failure.
                if ("success".equals(collectModel.getStatus())) {
                    listener.onAddFavoriteDiarySuccess();
                } else {
                    listener.onAddFavoriteDiaryFailure();
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void delFavoriteDiary(String articleId, String uid, int liteEntityType) {
        // For articleId "7", uid "42" and type 6, the URL ends in
        // /collect/delete/42?entityId=7&entityType=6.
        String url = String.format("%s/collect/delete/%s?entityId=%s&entityType=%d", "http://api.gallery.example/anli/v1.2.4", uid, articleId,liteEntityType);
        JsonRequest request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onDelFavoriteDiaryFailure();
                    }
                }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if ("success".equals(baseResult.status)) {
                    listener.onDelFavoriteDiarySuccess();
                } else {
                    listener.onDelFavoriteDiaryFailure();
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void getFavoriteStatus(String articleId, String uid, int liteEntityType) {
        String url = String.format("%s/collect/statistics/%s?entityId=%s&entityType=%d", "http://api.gallery.example/anli/v1.2.4", uid, articleId,liteEntityType);
        JsonRequest request = new JsonRequest<>(Request.Method.GET, url, UserArticleModel.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onGetFavortieStatusFailure();
                    }
                }, new Response.Listener<UserArticleModel>() {
            @Override
            public void onResponse(UserArticleModel userArticleModel) {
                if ("success".equals(userArticleModel.getStatus())) {
                    // Besides the collected flag, this passes the model's count to the listener.
                    listener.onGetFavortieStatusSuccess(userArticleModel.isCollected(),userArticleModel.getCount());
                } else {
                    listener.onGetFavortieStatusFailure();
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }
}
