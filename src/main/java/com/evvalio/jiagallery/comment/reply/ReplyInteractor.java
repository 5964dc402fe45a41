/*
 * Posts a paged reply-search request to the review search endpoint and forwards the result to an
 * OnReplyApiListener. getCommentReplyList formats a fixed JSON template with the page, size,
 * receiver id, read-time flag and app version. Volley errors call onApiFailed and parsed
 * CommentResponse objects call onApiSuccess. A null listener means results are dropped.
 */
package com.evvalio.jiagallery.comment.reply;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.network.JsonRequest;

public class ReplyInteractor implements IReplyInteractor {

    private OnReplyApiListener listener;

    public ReplyInteractor(OnReplyApiListener listener){
        this.listener = listener;
    }

    @Override
    public void getCommentReplyList(int currentPage, int pageSize, String uid, boolean setReadTime, String app_version) {

        String url = String.format("%s/review/search", "http://api.photos.example/v1.2.4");
        // Page values are sent as quoted strings, while is_set_read_time is a bare JSON boolean
        // through %b. For example, page 2, size 10, uid "42", true and "1.0" yield
        // "page_index":"2","page_size":"10","receiver_id":"42" …
        // "is_set_read_time":true,"app_version":"1.0".
        String postHolder = "{\"page_index\":\"%s\",\"page_size\":\"%s\",\"receiver_id\":\"%s\", \"verify_status\":\"1\",\"is_set_read_time\":%b,\"app_version\":\"%s\"}";
        // A null uid or version is formatted as the text null inside quotes.
        String post = String.format(postHolder, String.valueOf(currentPage),String.valueOf(pageSize), uid, setReadTime,app_version);
        JsonRequest<CommentResponse> jsonRequest = new JsonRequest<CommentResponse>(Request.Method.POST,
                url, CommentResponse.class, post, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onApiFailed();
                }

            }
        }, new Response.Listener<CommentResponse>() {
            @Override
            public void onResponse(CommentResponse responseResult) {
                if (listener != null) {
                    listener.onApiSuccess(responseResult);
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(jsonRequest, true);
    }
}
