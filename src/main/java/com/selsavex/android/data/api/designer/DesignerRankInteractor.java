/*
 * Loads designer rankings and the detail of one rank, records a share of a rank entry, and toggles
 * following a designer, all against one base address. Each call builds a JsonRequest, adds it to
 * the shared Volley queue and returns. The reply is parsed into the target entity and handed to
 * the listener from setApiListener, or onApiFailed is called on any error. The ranking list is a
 * POST of a caller-built body. The share, detail and follow calls are GETs that put their
 * parameters in the query string and send an empty body.
 */
package com.selsavex.android.data.api.designer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.RankResult;
import com.selsavex.android.data.entity.home.DesignerListResult;

public class DesignerRankInteractor {

    private static final String URL = "http://wap.decor.example/v1.2.4";
    private static final String DESIGNER_RANKING_LIST_URL = "/designer/rank/list";

    /**
     * Every callback except those in attention uses this without a check, so set it before issuing
     * list, share or detail requests.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener l) {
        mListener = l;
    }

    public void getDesignerList(String body) {
        String url = String.format("%s%s", URL, DESIGNER_RANKING_LIST_URL);
        JsonRequest<DesignerListResult> request = new JsonRequest<>(Request.Method.POST, url, DesignerListResult.class,
                body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<DesignerListResult>() {
            @Override
            public void onResponse(DesignerListResult response) {
                mListener.onApiSuccess(response);
            }
        });
        // Sets a 10000 ms first timeout and one retry. The retry waits up to 20000 ms under
        // Volley's default backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    public void updateShareCount(int id) {
        // Appends the int id as decimal text, so id 15 yields URL +
        // /designer/rank/update-share-count?id=15. The reply is parsed only as a BaseResult.
        String url = URL + "/designer/rank/update-share-count?id=" + id;
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.GET, url,
                BaseResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                mListener.onApiSuccess(response);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    public void getRankDetail(int id) {
        // Uses the same query form as the share count; for example, id 15 gives
        // /designer/rank/detail?id=15 after the base URL. The reply is parsed into a RankResult.
        String url = URL + "/designer/rank/detail?id=" + id;
        JsonRequest<RankResult> request = new JsonRequest<>(Request.Method.GET, url,
                RankResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<RankResult>() {
            @Override
            public void onResponse(RankResult response) {
                mListener.onApiSuccess(response);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    private final static String URL_SUFFIX = "/follow-map?userId=%s&designerId=%s&hasFollowed=%b";

    public void attention(String user_id, String designer_id, boolean hasFollowed) {
        // %b prints the flag as true or false, so the URL ends, for example, in
        // /follow-map?userId=7&designerId=42&hasFollowed=true.
        final String url = String.format("%s" + URL_SUFFIX, URL, user_id, designer_id, hasFollowed);
        JsonRequest<FollowResult> request = new JsonRequest<FollowResult>(
                Request.Method.GET, url, FollowResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The listener is checked here, so replies that arrive with none set are
                        // discarded.
                        if (mListener!=null) {
                            mListener.onApiFailed();
                        }
                    }
                },
                new Response.Listener<FollowResult>() {
                    @Override
                    public void onResponse(FollowResult response) {
                        if (mListener !=null){
                            mListener.onApiSuccess(response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
