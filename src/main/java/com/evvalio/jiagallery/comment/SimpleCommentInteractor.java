/*
 * Builds a comment-submission JSON body and posts it through the application's Volley request
 * queue, then reports the outcome to an ApiListener. sendComent fills a fixed JSON template with
 * escaped values. When a sub-target id is present, it reparses that text with fastjson to add
 * "sub_target_id" and serializes it again. Volley errors go to onSendCommentFail and parsed
 * DiaryBaseResult responses go to onSendCommentSuccess. markRead does nothing.
 */
package com.evvalio.jiagallery.comment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.diary.DiaryBaseResult;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.network.JsonRequest;

public class SimpleCommentInteractor implements ISimpleCommentInteractor {

    /**
     * May be null; both response callbacks check it before use, so a request can complete with
     * nobody told.
     */
    private final ApiListener apiListener;

    public SimpleCommentInteractor(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void sendComent(String senderId,//uid
                           String receiverId, String content,
                           String targetObject, String senderNickName,
                           String targetTitle,
                           String targetId,
                           String parentId,
                           String subTargetId) {
        String url = String.format("%s/review/submit",
                "http://api.photos.example/v1.2.4");
        // Every value sits inside quotes, so each must already be JSON-escaped; "type" and
        // "verify_status" are fixed literals, not parameters.
        String postHolder = "{\"sender_id\":\"%s\",\"receiver_id\":\"%s\",\"content\":\"%s\",\"type\":\"1\",\"target_object\":\"%s\",\"sender_nick_name\":\"%s\",\"target_title\":\"%s\",\"target_id\":\"%s\",\"parent_id\":\"%s\",\"verify_status\":\"1\"}";
        // Escaping keeps quotes or backslashes in user text from breaking the body; a null
        // argument becomes the text null inside quotes, e.g. "parent_id":"null".
        String post = String.format(postHolder, escapeJson(senderId), escapeJson(receiverId), escapeJson(content),
                escapeJson(targetObject), escapeJson(senderNickName), escapeJson(targetTitle), escapeJson(targetId),
                escapeJson(parentId));
        // Only a non-empty subTargetId adds the key; the value is put raw because fastjson escapes
        // it when serializing.
        if (!TextUtils.isEmpty(subTargetId)) {
            JSONObject jsonObject = JSON.parseObject(post);
            jsonObject.put("sub_target_id", subTargetId);
            post = JSON.toJSONString(jsonObject);
        }
        JsonRequest<DiaryBaseResult> jsonRequest = new JsonRequest<DiaryBaseResult>(Request.Method.POST, url, DiaryBaseResult.class, post,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (apiListener != null) {
                            apiListener.onSendCommentFail();
                        }
                    }
                }, new Response.Listener<DiaryBaseResult>() {
            @Override
            public void onResponse(DiaryBaseResult reyResult) {
                if (apiListener != null) {
                    apiListener.onSendCommentSuccess(reyResult);
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(jsonRequest, true);
    }

    // Escapes a value for use inside a quoted JSON string; null stays "null" as String.format would print it
    private static String escapeJson(String value) {
        if (value == null) {
            return "null";
        }
        // toJSONString wraps the value in quotes and escapes it; cutting the first and last
        // character keeps only the escaped body, e.g. a"b becomes "a\"b" and then a\"b.
        String quoted = JSON.toJSONString(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override
    public void markRead(String userId, String targetId, String parentId) {
    }
}
