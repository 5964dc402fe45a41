/*
 * Wraps the live-diary detail page's server calls: each public method builds a Volley JsonRequest
 * (or, for comments, a ParseableJsonRequest), adds it to the shared queue from NetworkManager and
 * returns at once. Except for getComment, which takes its own callback, every method reports to
 * the single OnApiListener stored by setApiListener. Callers therefore tell results apart by their
 * class and, for collect and vote, by the type field set before delivery. setApiListener should be
 * called before any request is issued.
 */
package com.selsavex.android.data.api.home.diary;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.AddShareCountResponse;
import com.selsavex.android.data.entity.new_diary.DiaryDetailResultBean;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.VoteResult;

public class LiveDiaryDetailInteractor {

    /**
     * Shared by all requests of this instance; replacing it redirects responses still in flight,
     * since the handlers read the field when they run, not when the request is built.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }

    public void getDiaryDetail(String requestJson){
        // Posts the caller's JSON unchanged as the request body; the detail arrives as a
        // DiaryDetailResultBean, and both callbacks are skipped when no listener is set.
        JsonRequest<DiaryDetailResultBean> request = new JsonRequest<>(Request.Method.POST, "http://wap-api.example/v1.2.4/hybrid/live-diary/detail", DiaryDetailResultBean.class, requestJson, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mListener != null){
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<DiaryDetailResultBean>() {
            @Override
            public void onResponse(DiaryDetailResultBean response) {
                if(mListener != null){
                    mListener.onApiSuccess(response);
                }
            }
        });

        // Enqueueing is the only step that starts the network call; the method returns before any
        // callback runs.
        NetworkManager.getRequestQueue().add(request);
    }

    public void collectDiary(String userId ,String diaryId){
        // Builds a path carrying userId then diaryId, so user "7" and diary "42" end in add/7/42;
        // the request is a GET with an empty body.
        final String url = String.format("%s/collect/livediary/add/%s/%s", "http://wap-api.example/v1.2.4", userId, diaryId);
        JsonRequest<CollectResult> request = new JsonRequest<>(Request.Method.GET, url, CollectResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<CollectResult>() {
            @Override
            public void onResponse(CollectResult response) {
                // A null parsed response produces no callback at all, neither success nor failure.
                if (response != null) {
                    // Type 0 marks this result as coming from a collect, so the listener, which
                    // also receives uncollect results of the same class, can tell them apart.
                    response.setType(0);
                    mListener.onApiSuccess(response);
                }
            }
        });

        NetworkManager.getRequestQueue().add(request);
    }

    public void unCollectDiary(String userId ,String diaryId){
        final String url = String.format("%s/collect/livediary/delete/%s/%s", "http://wap-api.example/v1.2.4", userId, diaryId);
        JsonRequest<CollectResult> request = new JsonRequest<>(Request.Method.GET, url, CollectResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<CollectResult>() {
            @Override
            public void onResponse(CollectResult response) {
                if (response != null) {
                    // Type 1 distinguishes the uncollect answer from the collect one, which
                    // carries 0.
                    response.setType(1);
                    mListener.onApiSuccess(response);
                }
            }
        });

        NetworkManager.getRequestQueue().add(request);
    }



    public void voteAdd(String params){
        final String url = String.format("%s/vote/add", "http://wap-api.example/v1.2.4");
        // Both vote calls post the caller's params unchanged to different paths and return the
        // same VoteResult class.
        JsonRequest<VoteResult> request = new JsonRequest<>(Request.Method.POST, url, VoteResult.class, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<VoteResult>() {
            @Override
            public void onResponse(VoteResult response) {
                if (response != null) {
                    // Type 0 tags a vote add; voteCancel sets 1 on the same result class.
                    response.setType(0);
                    mListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    public void voteCancel(String params){
        final String url = String.format("%s/vote/cancel", "http://wap-api.example/v1.2.4");
        JsonRequest<VoteResult> request = new JsonRequest<>(Request.Method.POST, url, VoteResult.class, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<VoteResult>() {
            @Override
            public void onResponse(VoteResult response) {
                if (response != null) {
                    response.setType(1);
                    mListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    public void attention(String userId, String designerId, boolean hasFollowed){
        // %b renders hasFollowed as true or false, so user 7, designer 9 and true give
        // userId=7&designerId=9&hasFollowed=true in the query.
        final String url = String.format("%s/follow-map?userId=%s&designerId=%s&hasFollowed=%b","http://wap-api.example/v1.2.4", userId, designerId, hasFollowed);
        JsonRequest<FollowResult> request = new JsonRequest<>(Request.Method.GET, url, FollowResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mListener != null){
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<FollowResult>() {
            @Override
            public void onResponse(FollowResult response) {
                if(mListener != null){
                    mListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Unlike the other methods, reports through the passed-in callback, wrapped with the url in a
     * ResponseListener, rather than through mListener.
     */
    public void getComment(int pageIndex, int pageSize, String targetId, String targetObject, String senderId, boolean isSpecialQuery, final com.selsavex.android.data.OnApiListener<CommentResponse> onApiListener){
        final String url = String.format("%s/review/search", "http://wap-api.example/v1.2.4");
        // Page numbers go in as quoted strings while is_special_query stays a bare JSON boolean
        // and verify_status is always "1"; pageIndex 2 and pageSize 10 yield
        // "page_index":"2","page_size":"10".
        String requestJson = String.format("{\"page_index\":\"%s\",\"page_size\":\"%s\",\"target_id\":\"%s\",\"verify_status\":\"1\",\"target_object\":\"%s\",\"sender_id\":\"%s\",\"is_special_query\":%b}", String.valueOf(pageIndex), String.valueOf(pageSize), targetId, targetObject, senderId, isSpecialQuery);
        ParseableJsonRequest<CommentResponse> request = new ParseableJsonRequest<>(Request.Method.POST, url, requestJson, new Parser<CommentResponse>() {
            @Override
            public CommentResponse parse(byte[] rawData) throws JSONException {
                // fastjson maps the raw response bytes straight onto CommentResponse; malformed
                // data leaves parse as a JSONException.
                return JSON.parseObject(rawData, CommentResponse.class);
            }
        }, new ResponseListener<CommentResponse>(url, onApiListener));
        NetworkManager.getRequestQueue().add(request);
    }

    public void deleteDiary(String userId, String diaryId){
        // The format arguments come diaryId first, then userId, to match id= before userId= in the
        // query string.
        final String url = String.format("%s/hybrid/live-diary/delete?id=%s&userId=%s","http://wap-api.example/v1.2.4",diaryId,userId);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // As with collect and vote, a null result yields no callback.
                if(result != null){
                    mListener.onApiSuccess(result);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }


    public void addShareCount(String id){
        // The share counter is keyed only by the diary id; no user is sent.
        final String url = String.format("%s/hybrid/live-diary/share-count/add?id=%s", "http://wap-api.example/v1.2.4",id);
        JsonRequest<AddShareCountResponse> request = new JsonRequest<>(Request.Method.GET, url, AddShareCountResponse.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<AddShareCountResponse>() {
            @Override
            public void onResponse(AddShareCountResponse result) {
                if(result != null){
                    mListener.onApiSuccess(result);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }


}
