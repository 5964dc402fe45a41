/*
 * Fetches designer lists and batch follow state, and sends follow toggles over HTTP. Each call
 * builds a JsonRequest, adds it to the shared Volley queue and returns at once. Results reach the
 * single OnApiListener set through setApiListener: parsed entities go to onApiSuccess and any
 * Volley error goes to onApiFailed with no payload. The list and batch calls POST a body the
 * caller builds and share a 10 second, single-retry policy. attention sends a GET with its
 * parameters in the query string and keeps the library's default policy. getAllAttention is the
 * only call sent to the host in TU_URL.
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
import com.selsavex.android.data.entity.home.DesignerListResult;
import com.selsavex.android.data.entity.home.RecommendDesignResult;

public class DesignerListInteractor {

    /**
     * Shared by every request from this instance. The three POST callbacks call it without
     * checking, so it must be set before their replies arrive.
     */
    private OnApiListener mListener;
    private final static String URL = "http://wap.decor.example/v1.2.4";
    private final static String RECOMMEND_DESIGNER_LIST_URL = "/hybrid/designer/follow/recommend";
    private final static String RECOMMEND_DESIGNER_SEARCH_LIST_URL = "/hybrid/designer/recommend/search";
    private final static String WEIXIN_ALL_CONCERN_URL = "/follow/map/batch";
    private final static String TU_URL = "http://api.decor.example/yonghu/v1.2.4";

    public void setApiListener(OnApiListener l) {
        mListener = l;
    }

    public void getDesignerList(String body) {
        String url = String.format("%s%s", URL, RECOMMEND_DESIGNER_SEARCH_LIST_URL);
        JsonRequest<DesignerListResult> request = new JsonRequest<>(Request.Method.POST, url,
                DesignerListResult.class, body, new Response.ErrorListener() {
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
        // Gives the first attempt 10000 ms and allows one retry. With Volley's default multiplier
        // of 1, the retry's timeout grows to 10000 + 10000 × 1 = 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }
    public void getAllAttention(String body) {
        // Built on TU_URL rather than URL, so this request goes to a different host and path
        // prefix than the other calls here.
        String url = String.format("%s%s", TU_URL, WEIXIN_ALL_CONCERN_URL);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, url,
                BaseResult.class, body, new Response.ErrorListener() {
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
    public void getRecommendDesignerList(String body){
        String url = String.format("%s%s", URL, RECOMMEND_DESIGNER_LIST_URL);
        JsonRequest<RecommendDesignResult> request = new JsonRequest<>(Request.Method.POST, url,
                RecommendDesignResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<RecommendDesignResult>() {
            @Override
            public void onResponse(RecommendDesignResult response) {
                mListener.onApiSuccess(response);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Format pattern appended after the base URL. %b renders the boolean as true or false.
     */
    private final static String URL_SUFFIX = "/follow-map?userId=%s&designerId=%s&hasFollowed=%b";

    public void attention(String user_id, String designer_id, boolean hasFollowed) {
        // For example, user "7", designer "42" and false give URL followed by
        // /follow-map?userId=7&designerId=42&hasFollowed=false.
        final String url = String.format("%s" + URL_SUFFIX, URL, user_id, designer_id, hasFollowed);
        // Sends an empty body because all parameters travel in the query string. No retry policy
        // is set, so Volley's default timeout applies.
        JsonRequest<FollowResult> request = new JsonRequest<FollowResult>(
                Request.Method.GET, url, FollowResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Null-checked, so a reply that arrives with no listener set is dropped.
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
