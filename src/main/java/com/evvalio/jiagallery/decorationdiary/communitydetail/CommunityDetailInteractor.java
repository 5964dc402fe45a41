/*
 * Sends the community page's network requests through RequestUtil and turns each Volley result
 * into one call on the OnUpdateCommunityDetailListener given to the constructor. Every request
 * follows the same rule: a response whose status equals "success" goes to the success callback,
 * while any other status, null included, and any VolleyError go to the matching failure callback.
 * Volley delivers responses asynchronously, so results reach the listener only after the method
 * has returned.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.evvalio.jiagallery.model.CommunityInfoResult;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.network.RequestUtil;

public class CommunityDetailInteractor extends AbsDiaryInteractor implements ICommunityDetailInteractor {
    /**
     * Receives every result; in this program it is the CommunityDetailPresenter that constructs
     * this interactor.
     */
    private OnUpdateCommunityDetailListener listener;

    public CommunityDetailInteractor(OnUpdateCommunityDetailListener listener) {
        super();
        this.listener = listener;
    }
    @Override
    public void getCommunityDetail(String community_id) {
        // Only the status is checked here; the whole result is passed on, and its community_info
        // may still be null, which the listener handles.
        RequestUtil.getCommunityDetail(community_id, new Response.Listener<CommunityInfoResult>() {

            @Override
            public void onResponse(CommunityInfoResult communityInfoResult) {
                if ("success".equals(communityInfoResult.status)) {
                    listener.onGetCommunityDetailSuccess(communityInfoResult);
                } else {
                    listener.onGetCommunityDetailFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onGetCommunityDetailFailure();
            }
        });
    }

    @Override
    public void checkCollection(String user_id, String diary_id) {
        // RequestUtil takes the diary id before the user id, the reverse of this method's
        // parameters; on success both the collected flag and the current count are forwarded.
        RequestUtil.getDiaryFavoriteStatus(diary_id, user_id, new Response.Listener<UserArticleModel>() {
            @Override
            public void onResponse(UserArticleModel userArticleModel) {
                if ("success".equals(userArticleModel.getStatus())) {
                    listener.onCheckCollectionSuccess(userArticleModel.isCollected(),userArticleModel.getCount());
                } else {
                    listener.onCheckCollectionFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onCheckCollectionFailure();
            }
        });
    }

    @Override
    public void collect(String user_id, String diary_id) {
        // Neither collectDiary nor unCollectDiary success carries a count, so the listener gets no
        // number back.
        RequestUtil.collectDiary(diary_id, user_id, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel collectModel) {
                if ("success".equals(collectModel.getStatus())) {
                    listener.onCollectSuccess();
                } else {
                    listener.onCollectFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onCollectFailure();
            }
        });
    }

    @Override
    public void unCollect(String user_id, String diary_id) {
        RequestUtil.unCollectDiary(diary_id, user_id, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel collectModel) {
                if ("success".equals(collectModel.getStatus())) {
                    listener.onUnCollectSuccess();
                } else {
                    listener.onUnCollectFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onUnCollectFailure();
            }
        });
    }
}
