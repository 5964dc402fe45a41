/*
 * Sends the diary-detail screen's network calls: loading a diary, paging its comments, following a
 * designer, and adding or removing a collect or a vote. Each method builds an endpoint URL, wraps
 * it in a JsonRequest or ParseableJsonRequest and adds it to the queue from NetworkManager, so
 * every call returns at once and results arrive later through callbacks. Every method except
 * getComment reports to the single listener held in the field, so setListener must run before
 * those requests complete. Collect and vote results are tagged with a type before delivery, so one
 * listener can tell an add from a cancel.
 */
package com.selsavex.android.data.api.diary;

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
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.VoteResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class WholeCourseDiaryDetailInteractor {

    /**
     * Shared by every callback except getComment's. Only attention checks it for null; the other
     * callbacks call it directly.
     */
    private OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * 获取日记详情数据
     */
    public void getData(String diaryId) {
        // The diary id itself is the whole POST body, not a JSON object built here.
        String url = String.format("%s/hybrid/diary/new/find", "http://wap.api.example/v1.2.4");
        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, url, WholeCourseDiaryDetailBean.class, diaryId, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<WholeCourseDiaryDetailBean>() {
            @Override
            public void onResponse(WholeCourseDiaryDetailBean response) {
                // A null parsed result calls neither callback, so the listener hears nothing for
                // that request.
                if (response != null) {
                    listener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 获取评论
     */
    public void getComment(int page, int pageSize, String targetId, String targetObject, String senderId, boolean isSpecialQuery, final com.selsavex.android.data.OnApiListener<CommentResponse> listener) {
        // The listener parameter hides the field, so comment results go only to the caller's
        // listener, wrapped in a ResponseListener that also receives the URL.
        String url = String.format("%s/review/search", "http://wap.api.example/v1.2.4");
        // LinkedHashMap keeps insertion order, so the JSON keys are serialized in the order they
        // are put below.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        // Paging values are sent as strings, so page 2 and pageSize 20 become "2" and "20". A null
        // targetId, targetObject or senderId becomes the text "null" through String.valueOf.
        body.put("page_index", String.valueOf(page));
        body.put("page_size", String.valueOf(pageSize));
        body.put("target_id", String.valueOf(targetId));
        // Every comment query carries the fixed verify_status "1".
        body.put("verify_status", "1");
        body.put("target_object", String.valueOf(targetObject));
        body.put("sender_id", String.valueOf(senderId));
        // Unlike the other fields this one stays a boolean, so it serializes as true or false
        // without quotes.
        body.put("is_special_query", isSpecialQuery);
        String post = JSON.toJSONString(body);

        ParseableJsonRequest jsonRequest = new ParseableJsonRequest(Request.Method.POST, url, post, new Parser<CommentResponse>() {
            @Override
            public CommentResponse parse(byte[] bytes) throws JSONException {
                // fastjson maps the raw response bytes directly onto CommentResponse.
                return JSON.parseObject(bytes, CommentResponse.class);
            }
        }, new ResponseListener<CommentResponse>(url, listener));

        NetworkManager.getRequestQueue().add(jsonRequest);
    }


    /**
     * 设计师关注接口
     */
    public void attention(String userId, String designerId, boolean hasFollowed) {
        // %b renders the flag as true or false, for example hasFollowed=true. The ids are inserted
        // as given, and the GET sends an empty body string.
        String url = String.format("%s/follow-map?userId=%s&designerId=%s&hasFollowed=%b", "http://wap.api.example/v1.2.4", userId, designerId, hasFollowed);
        JsonRequest jsonRequest = new JsonRequest(Request.Method.GET, url, FollowResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onApiFailed();
                }
            }
        }, new Response.Listener<FollowResult>() {
            @Override
            public void onResponse(FollowResult response) {
                // The response is not null-checked here, so a null FollowResult is still passed
                // on.
                if (listener != null) {
                    listener.onApiSuccess(response);
                }
            }
        });

        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 日记收藏
     */
    public void collectDiary(String userId, String diaryId) {
        String url = String.format("%s/collect/diary/add/%s/%s", "http://wap.api.example/v1.2.4", userId, diaryId);
        JsonRequest jsonRequest = new JsonRequest(Request.Method.GET, url, CollectResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<CollectResult>() {
            @Override
            public void onResponse(CollectResult response) {
                if (response != null) {
                    // Type 0 marks an added collect. unCollectDiary sets 1 on the same
                    // CollectResult type, which lets a shared listener tell the two apart.
                    response.setType(0);
                    listener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 日记取消收藏
     */
    public void unCollectDiary(String userId, String diaryId) {
        String url = String.format("%s/collect/diary/delete/%s/%s", "http://wap.api.example/v1.2.4", userId, diaryId);
        JsonRequest jsonRequest = new JsonRequest(Request.Method.GET, url, CollectResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<CollectResult>() {
            @Override
            public void onResponse(CollectResult response) {
                if (response != null) {
                    // Type 1 marks a removed collect and is the counterpart of 0 in collectDiary.
                    response.setType(1);
                    listener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 点赞
     */
    public void voteAdd(String query) {
        String url = String.format("%s/vote/add", "http://wap.api.example/v1.2.4");
        // The caller's query string is used as the POST body exactly as given.
        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, url, VoteResult.class, query, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<VoteResult>() {
            @Override
            public void onResponse(VoteResult response) {
                if (response != null) {
                    // Type 0 marks an added vote, and voteCancel sets 1.
                    response.setType(0);
                    listener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 取消点赞
     */
    public void voteCancel(String query) {
        String url = String.format("%s/vote/cancel", "http://wap.api.example/v1.2.4");
        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, url, VoteResult.class, query, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<VoteResult>() {
            @Override
            public void onResponse(VoteResult response) {
                if (response != null) {
                    // Type 1 marks a cancelled vote and is the counterpart of 0 in voteAdd.
                    response.setType(1);
                    listener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
