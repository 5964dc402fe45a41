/*
 * Fetches fan and follow lists and their counts, and toggles a follow, each through one request
 * added to NetworkManager's shared queue. The list and count methods POST a caller-built JSON
 * body, while attention sends a GET with its arguments in the query string and an empty body. All
 * replies go to the single OnApiListener set by setOnApiListener. The list and count handlers drop
 * replies when no listener is set and turn a parsed reply whose isSuccess is false into
 * onApiFailed, so onApiSuccess receives only successful results from them.
 */
package com.selsavex.android.data.api.mine;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.mine.FanFollowCountResult;
import com.selsavex.android.data.entity.mine.UserListResult;

public class FanAndFollowInteractor {

    private static final String URL_USER_FANS = "/hybrid/user-center/user-fan";
    private static final String URL_USER_FOLLOWS = "/hybrid/user-center/user-follow";
    /**
     * Filled by attention; %b writes the boolean as true or false.
     */
    private static final String URL_ATTENTION_USER = "/follow-map?userId=%s&designerId=%s&hasFollowed=%b";


    private static final String URL_FANS_COUNT = "/hybrid/user-center/user-fans/count";
    private static final String URL_FOLLOW_COUNT = "/hybrid/user-center/user-follow/count";
    /**
     * Read when each reply arrives, so setting or clearing the listener after a call still affects
     * how that call's reply is delivered.
     */
    private OnApiListener mListener;

    public void setOnApiListener(OnApiListener listener) {
        mListener = listener;
    }

    /**
     * The error path and the unsuccessful-reply path both end in the same argument-free
     * onApiFailed, so the receiver cannot tell a network error from a server refusal.
     */
    public void getUserFans(String json) {
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_USER_FANS);

        JsonRequest<UserListResult> userFansRequest = new JsonRequest<>(Request.Method.POST, url, UserListResult.class,
                json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<UserListResult>() {
            @Override
            public void onResponse(UserListResult userListResult) {
                // Returns before the result is inspected when no listener is registered, so the
                // reply is simply discarded.
                if (mListener == null) {
                    return;
                }

                if (!userListResult.isSuccess()) {
                    mListener.onApiFailed();
                    return;
                }

                if (mListener != null) {
                    mListener.onApiSuccess(userListResult);
                }
            }
        });

        NetworkManager.getRequestQueue().add(userFansRequest);
    }

    /**
     * Same flow as getUserFans, against the follow-list endpoint.
     */
    public void getUserFollows(String json) {
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_USER_FOLLOWS);

        JsonRequest<UserListResult> userFollowsRequest = new JsonRequest<>(Request.Method.POST, url, UserListResult.class,
                json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<UserListResult>() {
            @Override
            public void onResponse(UserListResult userListResult) {
                if (mListener == null) {
                    return;
                }

                if (!userListResult.isSuccess()) {
                    mListener.onApiFailed();
                    return;
                }

                if (mListener != null) {
                    mListener.onApiSuccess(userListResult);
                }
            }
        });

        NetworkManager.getRequestQueue().add(userFollowsRequest);
    }

    public void attention(String userId, String designerId, boolean hasFollowed) {
        // The base is joined into the format string, so the first %s takes the base; userId 12,
        // designerId 34 and hasFollowed false give the base followed by
        // /follow-map?userId=12&designerId=34&hasFollowed=false.
        String url = String.format("%s" + URL_ATTENTION_USER, "http://mobile.sample.example/v1.2.4", userId,
                designerId, hasFollowed);

        // Unlike the other methods, every parsed FollowResult is passed to onApiSuccess with no
        // isSuccess check, so the receiver must judge the result itself.
        JsonRequest<FollowResult> attentionRequest = new JsonRequest<>(
                Request.Method.GET, url, FollowResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<FollowResult>() {
            @Override
            public void onResponse(FollowResult result) {
                mListener.onApiSuccess(result);
            }
        });

        NetworkManager.getRequestQueue().add(attentionRequest);
    }

    /**
     * Counts and lists all arrive through the same onApiSuccess, so the receiver has to tell them
     * apart by result type or by which request it made.
     */
    public void getFollowCount(String json) {
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_FOLLOW_COUNT);

        JsonRequest<FanFollowCountResult> followCountRequest = new JsonRequest<>(Request.Method.POST, url,
                FanFollowCountResult.class, json, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<FanFollowCountResult>() {
            @Override
            public void onResponse(FanFollowCountResult countResult) {
                if (mListener == null) {
                    return;
                }

                if (!countResult.isSuccess()) {
                    mListener.onApiFailed();
                    return;
                }

                if (mListener != null) {
                    mListener.onApiSuccess(countResult);
                }
            }
        });

        NetworkManager.getRequestQueue().add(followCountRequest);
    }


    /**
     * Handled exactly like getFollowCount, against the fans-count endpoint.
     */
    public void getFansCount(String json) {
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_FANS_COUNT);

        JsonRequest<FanFollowCountResult> fansCountRequest = new JsonRequest<>(Request.Method.POST, url,
                FanFollowCountResult.class, json, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<FanFollowCountResult>() {
            @Override
            public void onResponse(FanFollowCountResult countResult) {
                if (mListener == null) {
                    return;
                }

                if (!countResult.isSuccess()) {
                    mListener.onApiFailed();
                    return;
                }

                if (mListener != null) {
                    mListener.onApiSuccess(countResult);
                }
            }
        });

        NetworkManager.getRequestQueue().add(fansCountRequest);
    }
}
