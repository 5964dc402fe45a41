/*
 * Wraps four network calls made through RequestUtil and turns each reply into a success or failure
 * callback on the listener given at construction. A reply counts as a success only when its status
 * equals "success"; for the three favourite calls, any other status or a Volley error goes to the
 * matching failure callback. Results arrive asynchronously, and no state is kept apart from the
 * listener.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.evvalio.jiagallery.model.HouseDetailResult;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.network.RequestUtil;

public class HouseDetailInteractor extends AbsDiaryInteractor implements IHouseDetailInteractor {
    /**
     * Receives every result; the presenter passes itself here.
     */
    private OnUpdateHouseDetailListener listener;

    public HouseDetailInteractor(OnUpdateHouseDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void getHouseDetail(String house_detail_id) {
        // On success the whole response goes to the listener, so the caller can read the nested
        // house_info.
        RequestUtil.getHouseDetail(house_detail_id, new Response.Listener<HouseDetailResult>() {
            @Override
            public void onResponse(HouseDetailResult response) {
                // Comparing from the literal side means a null status counts as a failure instead
                // of throwing.
                if ("success".equals(response.status)) {
                    listener.onGetHouseDetailSuccess(response);
                } else {
                    listener.onGetHouseDetailFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void checkCollection(String user2_id, String diary_id) {
        // RequestUtil takes the diary id first and the user id second, the reverse of this
        // method's parameters.
        RequestUtil.getDiaryFavoriteStatus(diary_id, user2_id, new Response.Listener<UserArticleModel>() {
            @Override
            public void onResponse(UserArticleModel response) {
                if ("success".equals(response.getStatus())) {
                    // Forwards both the server's favourite flag and its current count, which the
                    // view shows as authoritative.
                    listener.onCheckCollectionSuccess(response.isCollected(), response.getCount());
                } else {
                    listener.onCheckCollectionFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onCheckCollectionFailure();
            }
        });
    }

    @Override
    public void collect(String user2_id, String diary_id) {
        // Adds the diary to the user's favourites; the listener learns only whether it worked, not
        // the new count.
        RequestUtil.collectDiary(diary_id, user2_id, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel response) {
                if ("success".equals(response.getStatus())) {
                    listener.onCollectSuccess();
                } else {
                    listener.onCollectFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onCollectFailure();
            }
        });
    }

    @Override
    public void unCollect(String user2_id, String diary_id) {
        // Removes the diary from the user's favourites, with the same status check as collect.
        RequestUtil.unCollectDiary(diary_id, user2_id, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel response) {
                if ("success".equals(response.getStatus())) {
                    listener.onUnCollectSuccess();
                } else {
                    listener.onUnCollectFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onUnCollectFailure();
            }
        });
    }
}
