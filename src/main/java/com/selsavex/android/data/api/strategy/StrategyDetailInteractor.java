/*
 * Sends the strategy-detail, collect, uncollect, comment-search and vote requests for one article.
 * Each method formats a URL and a request body and wraps them in a ParseableJsonRequest, together
 * with a Parser for the expected result type and a ResponseListener bound to the URL and the
 * caller's OnApiListener. The request is then added to the shared Volley queue from
 * NetworkManager. Each method returns before any response arrives, and nothing is kept between
 * calls, so the methods can be called in any order.
 */
package com.selsavex.android.data.api.strategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.data.entity.strategy.Collection;
import com.selsavex.android.data.entity.strategy.StrategyDetail;

import java.io.UnsupportedEncodingException;

/**
 * 攻略详情页业务处理
 *
 */
public class StrategyDetailInteractor implements IStrategyDetailInteractor {

    @Override
    public void getStrategyDetail(int id, int type, String userId,
                                  String deviceId, OnApiListener<StrategyDetail> listener,String clientVersion) {
        // The detail endpoint shares its base path with the comment and vote calls, while the
        // collect calls use a different base path.
        String url = String.format("%s/hybrid/article/detail",
                "http://gallery-wap.example/v1.2.4");//使用wap接口
        // The body is built by hand with String.format, so every value goes out as a quoted
        // string; for example, id 42 becomes "article_id":"42".
        String requestBody = String.format(
                "{\"user_id\": \"%s\",\"article_id\":\"%s\",\"device_id\":\"%s\",\"app_version\":\"%s\"}", userId,
                id, deviceId,clientVersion);
        // ParseableJsonRequest takes the method, the URL, the body, a Parser that turns the
        // response bytes into the result, and the listener that delivers that result.
        ParseableJsonRequest parseableJsonRequest = new ParseableJsonRequest<StrategyDetail>(Request.Method.POST, url, requestBody,
                new Parser<StrategyDetail>() {
                    @Override
                    public StrategyDetail parse(byte[] response) throws JSONException {
                        // fastjson maps the response bytes directly onto StrategyDetail; a
                        // JSONException thrown here leaves parse unhandled.
                        return JSON.parseObject(response, StrategyDetail.class);
                    }
                },
                new ResponseListener<StrategyDetail>(url, listener));
        // Adding the request to the queue is what sends it.
        NetworkManager.getRequestQueue().add(parseableJsonRequest);
    }

    @Override
    public void collectStrategy(int id, int type, String userId, OnApiListener<Collection> listener) {
        String url = String.format("%s/collect/add",
                "http://gallery-api.example/anli/v1.2.4");
        // Maps the caller's type to the server's entity_type: 1 gives 3, and any other value, such
        // as 2 or 0, gives 4.
        int entityType = type == 1 ? 3 : 4;
        // Both ids are sent quoted; for example, id 7 with type 1 yields "entity_id":"7",
        // "entity_type":"3".
        String requestBody = String.format(
                "{\"owner_id\":\"%s\", \"entity_id\":\"%s\", \"entity_type\":\"%s\"}",
                userId, id, entityType);
        ParseableJsonRequest parseableJsonRequest = new ParseableJsonRequest<Collection>(Request.Method.POST, url, requestBody,
                new Parser<Collection>() {
                    @Override
                    public Collection parse(byte[] response) throws JSONException {
                        return JSON.parseObject(response, Collection.class);
                    }
                },
                new ResponseListener<Collection>(url, listener));
        NetworkManager.getRequestQueue().add(parseableJsonRequest);
    }

    @Override
    public void unCollectStrategy(int id, int type, String userId,
                                  OnApiListener<String> listener) {
        // Uncollecting puts everything in the URL, using the same 1→3, otherwise 4 mapping; for
        // example, userId u, id 7 and type 2 give /collect/delete/u?entityId=7&entityType=4.
        String url = String.format("%s/collect/delete/%s?entityId=%s&entityType=%s",
                "http://gallery-api.example/anli/v1.2.4",
                userId, id,type==1 ? 3 : 4);
            // This is a GET with an empty body, and its result is the raw response text rather
            // than a parsed entity.
            ParseableJsonRequest parseableJsonRequest = new ParseableJsonRequest<String>(Request.Method.GET,
                    url, "", new Parser<String>() {
                @Override
                public String parse(byte[] response) throws JSONException {
                    try {
                        // Decodes the body as UTF-8; if the encoding exception occurs, the stack
                        // trace is printed and an empty string is returned.
                        return new String(response, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return "";
                }
            }, new ResponseListener<String>(url, listener));
            NetworkManager.getRequestQueue().add(parseableJsonRequest);
    }

    @Override
    public void getComment(int pageIndex, int pageSize,
                           final String targetId, final String targetObject, final String senderId,
                           boolean isSpecialQuery,OnApiListener<CommentResponse> listener) {
        String url = String.format("%s/review/search",
                "http://gallery-wap.example/v1.2.4");
        // The page numbers are turned into strings so they go out quoted, verify_status is fixed
        // at "1", and %b writes is_special_query as an unquoted JSON boolean such as true.
        String requestBody = String.format(
                "{\"page_index\":\"%s\",\"page_size\":\"%s\",\"target_id\":\"%s\",\"verify_status\":\"1\",\"target_object\":\"%s\",\"sender_id\":\"%s\",\"is_special_query\":%b}",
                String.valueOf(pageIndex), String.valueOf(pageSize),targetId,targetObject,senderId,isSpecialQuery);
        ParseableJsonRequest parseableJsonRequest = new ParseableJsonRequest<CommentResponse>(Request.Method.POST, url, requestBody,
                new Parser<CommentResponse>() {
                    @Override
                    public CommentResponse parse(byte[] response) throws JSONException {
                        return JSON.parseObject(response, CommentResponse.class);
                    }
                },
                new ResponseListener<CommentResponse>(url, listener));
        NetworkManager.getRequestQueue().add(parseableJsonRequest);
    }

    @Override
    public void voteAdd(String requestBody,OnApiListener<VoteResult> listener) {
        // The caller must supply the complete JSON body, which is passed through unchanged.
        String url = String.format("%s/vote/add",
                "http://gallery-wap.example/v1.2.4");
        ParseableJsonRequest parseableJsonRequest = new ParseableJsonRequest<VoteResult>(Request.Method.POST, url, requestBody,
                new Parser<VoteResult>() {
                    @Override
                    public VoteResult parse(byte[] response) throws JSONException {
                        return JSON.parseObject(response,VoteResult.class);
                    }
                },
                new ResponseListener<VoteResult>(url, listener));
        NetworkManager.getRequestQueue().add(parseableJsonRequest);
    }

    @Override
    public void voteCancel(String requestBody, OnApiListener<VoteResult> listener) {
        // Uses a separate endpoint but the same body convention and result type as voteAdd.
        String url = String.format("%s/vote/cancel",
                "http://gallery-wap.example/v1.2.4");
        ParseableJsonRequest parseableJsonRequest = new ParseableJsonRequest<VoteResult>(Request.Method.POST, url,requestBody,
                new Parser<VoteResult>() {
                    @Override
                    public VoteResult parse(byte[] response) throws JSONException {
                        return JSON.parseObject(response,VoteResult.class);
                    }
                },
                new ResponseListener<VoteResult>(url, listener));
        NetworkManager.getRequestQueue().add(parseableJsonRequest);
    }

}
