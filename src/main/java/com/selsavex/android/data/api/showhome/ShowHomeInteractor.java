/*
 * Sends the show-home HTTP calls for the app. Each public method builds an endpoint address from
 * getHost(), wraps it in a JsonRequest or ParseableJsonRequest typed to the expected result class,
 * and adds it to the shared queue from NetworkManager. Replies arrive later through Volley
 * callbacks, which pass the parsed result to the single OnApiListener held in the field, or call
 * onApiFailed on any Volley error. Several calls share one listener and some share a result class,
 * so the caller tells replies apart by class and, for the collect and vote pairs, by the type
 * value set here. setListener must be called before a request is issued; getComment alone reports
 * to a listener passed as an argument.
 */
package com.selsavex.android.data.api.showhome;

import android.text.TextUtils;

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
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.GoodHomeTeaDetailResult;
import com.selsavex.android.data.entity.showhome.GoodHomeTeaListResult;
import com.selsavex.android.data.entity.showhome.OwnerListResult;
import com.selsavex.android.data.entity.showhome.ShowHomeCollectActResult;
import com.selsavex.android.data.entity.showhome.ShowHomeDetailResult;
import com.selsavex.android.data.entity.showhome.ShowHomeIndexResult;
import com.selsavex.android.data.entity.showhome.ShowHomeOwnerResult;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialDetailResult;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialSampleResult;
import com.selsavex.android.data.entity.showhome.VoteResult;

/**
 * Holds no per-request state. The only mutable state is the listener, so one instance can have
 * several requests in flight at once, and all of them report to that same listener.
 */
public class ShowHomeInteractor implements IShowHomeInteractor {

    /**
     * Receives every callback except getComment's. The callbacks read this field when the response
     * arrives, not when the request is made, so calling setListener while requests are pending
     * sends their results to the new listener. Every callback except attention's calls it without
     * a null check.
     */
    private OnApiListener listener;

    // Base address of the show-home API.
    private String getHost() {
        // Every endpoint path is appended to this value. For example, showHomeIndex requests this
        // base followed by /sh/index.
        return "http://api.homegallery.example/v1.2.4";
    }

    @Override
    public void setListener(OnApiListener listener) {
        // Replaces any previous listener. There is only one slot, so every caller sharing this
        // instance receives the results of every request.
        this.listener = listener;
    }

    @Override
    public void showHomeDetail(String id, String userId) {
        // id and userId are inserted verbatim, with no URL encoding. For example, id "42" and
        // userId "7" give base/sh/detail/42?userId=7, while a null or empty userId leaves just
        // base/sh/detail/42. A null id becomes the text null in the path, because %s prints null
        // that way.
        String url = String.format("%s/sh/detail/%s", getHost(), id);
        if (!TextUtils.isEmpty(userId)) {
            url = String.format("%s?userId=%s", url, userId);
        }
        // GET requests pass an empty string as the body. The class argument must match the type of
        // the Response.Listener below.
        JsonRequest<ShowHomeDetailResult> request = new JsonRequest<>(Request.Method.GET, url, ShowHomeDetailResult.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, such as a timeout or an error status, reaches the
                        // listener only as onApiFailed, without the error itself.
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeDetailResult>() {

                    @Override
                    public void onResponse(ShowHomeDetailResult result) {
                        // A null result is dropped. Neither onApiSuccess nor onApiFailed is
                        // called, so the caller gets no callback at all for that request.
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        // Adding the request to the queue is what starts it. The method returns at once, and the
        // outcome arrives later through the callbacks above.
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void showHomeSpecialDetail(String body) {
        // The body is the caller's JSON string, sent unchanged. This method neither builds it nor
        // checks it.
        String url = String.format("%s/shc/detail", getHost());
        JsonRequest<ShowHomeSpecialDetailResult> request = new JsonRequest<>(Request.Method.POST, url, ShowHomeSpecialDetailResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeSpecialDetailResult>() {

                    @Override
                    public void onResponse(ShowHomeSpecialDetailResult result) {
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void showHomeList(String body) {
        // Parses into ShowHomeSearchResult, the same class used by showHomeSearch,
        // showSomeOneHomeSearch and getRecmdShowhomes. A listener therefore cannot tell these four
        // replies apart by class alone; it must know which call it made.
        String url = String.format("%s/sh/search/by/type", getHost());
        JsonRequest<ShowHomeSearchResult> request = new JsonRequest<>(Request.Method.POST, url, ShowHomeSearchResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeSearchResult>() {

                    @Override
                    public void onResponse(ShowHomeSearchResult result) {
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void showHomeIndex() {
        String url = String.format("%s/sh/index", getHost());
        // Takes no parameters but is still sent as a POST, with an empty JSON object as its body.
        JsonRequest<ShowHomeIndexResult> request = new JsonRequest<>(Request.Method.POST, url, ShowHomeIndexResult.class, "{}",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeIndexResult>() {

                    @Override
                    public void onResponse(ShowHomeIndexResult result) {
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }





    @Override
    public void showHomeSearch(String body) {
        // Posts the caller's body unchanged. The reply has the same result class as showHomeList.
        String url = String.format("%s/sh/search", getHost());
        JsonRequest<ShowHomeSearchResult> request = new JsonRequest<>(Request.Method.POST, url, ShowHomeSearchResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeSearchResult>() {

                    @Override
                    public void onResponse(ShowHomeSearchResult result) {
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void showSomeOneHomeSearch(String body) {
        // Differs from showHomeSearch only in its path; the body handling and the result class are
        // the same.
        String url = String.format("%s/sh/someone/search", getHost());
        JsonRequest<ShowHomeSearchResult> request = new JsonRequest<>(Request.Method.POST, url, ShowHomeSearchResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeSearchResult>() {

                    @Override
                    public void onResponse(ShowHomeSearchResult result) {
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }





    @Override
    public void goodHomeTeaList(String body) {
        // Posts the caller's body to the list endpoint and delivers a GoodHomeTeaListResult.
        String url = String.format("%s/ght/list", getHost());
        JsonRequest<GoodHomeTeaListResult> request = new JsonRequest<>(Request.Method.POST, url, GoodHomeTeaListResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<GoodHomeTeaListResult>() {

                    @Override
                    public void onResponse(GoodHomeTeaListResult result) {
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }


    @Override
    public void goodHomeTeaDetail(String id, String userId) {
        // Builds the address the same way as showHomeDetail: base/ght/detail/<id>, with
        // ?userId=<userId> added only when userId is non-empty.
        String url = String.format("%s/ght/detail/%s", getHost(), id);
        if (!TextUtils.isEmpty(userId)) {
            url = String.format("%s?userId=%s", url, userId);
        }
        JsonRequest<GoodHomeTeaDetailResult> request = new JsonRequest<>(Request.Method.GET, url, GoodHomeTeaDetailResult.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<GoodHomeTeaDetailResult>() {

                    @Override
                    public void onResponse(GoodHomeTeaDetailResult result) {
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }


    @Override
    public void showHomeIndexWithOwner(String body) {
        String url = String.format("%s/sh/owner/index", getHost());
        // Delivers a ShowHomeOwnerResult rather than a search result, even though the body is
        // again passed through unchanged.
        JsonRequest<ShowHomeOwnerResult> request = new JsonRequest<>(Request.Method.POST, url, ShowHomeOwnerResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeOwnerResult>() {

                    @Override
                    public void onResponse(ShowHomeOwnerResult result) {
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }


    @Override
    public void showHomeSearchByOwner(String body) {
        String url = String.format("%s/sh/search/by/owner", getHost());
        // The path sits under /sh/search, but the reply is parsed as OwnerListResult, not
        // ShowHomeSearchResult.
        JsonRequest<OwnerListResult> request = new JsonRequest<>(Request.Method.POST, url, OwnerListResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<OwnerListResult>() {

                    @Override
                    public void onResponse(OwnerListResult result) {
                        if (result != null){
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }


    @Override
    public void collectShowHome(String userId, String showHomeId) {
        // Both ids go into the path, user first and then show home. For example, user "7" and show
        // home "42" give base/collect/showhome/add/7/42. Neither id is URL-encoded.
        String url = String.format("%s/collect/showhome/add/%s/%s", getHost(), userId, showHomeId);
        JsonRequest<CollectResult> request = new JsonRequest<>(Request.Method.GET, url, CollectResult.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<CollectResult>() {

                    @Override
                    public void onResponse(CollectResult result) {
                        if (result != null){
                            // Marks the reply as an add (0) after parsing. unCollectShowHome
                            // delivers the same CollectResult class with type 1, so this value is
                            // the only way the shared listener can tell the two replies apart.
                            result.setType(0);
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void unCollectShowHome(String userId, String showHomeId) {
        // Same path layout as collectShowHome, with delete in place of add.
        String url = String.format("%s/collect/showhome/delete/%s/%s", getHost(), userId,showHomeId);
        JsonRequest<CollectResult> request = new JsonRequest<>(Request.Method.GET, url, CollectResult.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<CollectResult>() {

                    @Override
                    public void onResponse(CollectResult result) {
                        if (result != null) {
                            // 1 marks a removal; collectShowHome sets 0 for an add.
                            result.setType(1);
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }


    @Override
    public void voteAdd(String body) {
        String url = String.format("%s/vote/add", getHost());
        // The caller's body is posted unchanged, and the reply is parsed as VoteResult.
        JsonRequest<VoteResult> request = new JsonRequest<>(Request.Method.POST, url, VoteResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<VoteResult>() {

                    @Override
                    public void onResponse(VoteResult result) {
                        if (result != null){
                            // 0 marks an added vote and 1 a cancelled one, the same convention as
                            // the collect pair. Both methods deliver VoteResult.
                            result.setType(0);
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void voteCancel(String body) {
        // Same body handling as voteAdd; only the path and the type value differ.
        String url = String.format("%s/vote/cancel", getHost());
        JsonRequest<VoteResult> request = new JsonRequest<>(Request.Method.POST, url, VoteResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<VoteResult>() {

                    @Override
                    public void onResponse(VoteResult result) {
                        if (result != null) {
                            result.setType(1);
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void attention(String userId, String designerId, boolean hasFollowed) {
        // %b prints the boolean as true or false. For example, attention("7", "9", true) requests
        // base/follow-map?userId=7&designerId=9&hasFollowed=true. The ids are not URL-encoded.
        String url = String.format("%s/follow-map?userId=%s&designerId=%s&hasFollowed=%b", getHost(), userId, designerId, hasFollowed);
        JsonRequest<FollowResult> request = new JsonRequest<>(Request.Method.GET, url, FollowResult.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the other methods, both callbacks here check the listener for
                        // null, so this call can be made before setListener without throwing.
                        if (listener != null) {
                            listener.onApiFailed();
                        }
                    }
                },
                new Response.Listener<FollowResult>() {

                    @Override
                    public void onResponse(FollowResult result) {
                        if (listener != null) {
                            // There is no null check on the result here, so a null FollowResult is
                            // passed to onApiSuccess as it is.
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void showHomeSpecilRecmd() {
        // A plain GET with no parameters; the listener receives a ShowHomeSpecialSampleResult.
        String url = String.format("%s/shc/recommend", getHost());
        JsonRequest<ShowHomeSpecialSampleResult> request = new JsonRequest<>(Request.Method.GET, url,
                ShowHomeSpecialSampleResult.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeSpecialSampleResult>() {

                    @Override
                    public void onResponse(ShowHomeSpecialSampleResult result) {
                        if (result != null) {
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void showHomeCollectAct() {
        // A plain GET with no parameters; the listener receives a ShowHomeCollectActResult.
        String url = String.format("%s/shc/current/collecting", getHost());
        JsonRequest<ShowHomeCollectActResult> request = new JsonRequest<>(Request.Method.GET, url,
                ShowHomeCollectActResult.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeCollectActResult>() {

                    @Override
                    public void onResponse(ShowHomeCollectActResult result) {
                        if (result != null) {
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }


    /**
     * Reports to the listener argument, which is a different OnApiListener type from the field and
     * hides it inside this method. The field is never used here, so this method works even if
     * setListener was never called.
     */
    public void getComment(final int pageIndex, int pageSize, String targetId, String targetObject, String senderId, boolean isSpecialQuery, final com.selsavex.android.data.OnApiListener<CommentResponse> listener){
        String url = String.format("%s/review/search", getHost());
        // String values are inserted verbatim, without JSON escaping. page_index and page_size are
        // sent as quoted strings, verify_status is always "1", and is_special_query is a bare
        // boolean. For example, page 2, size 10, target "5", object "sh", sender "7" and false
        // give
        // {"page_index":"2","page_size":"10","target_id":"5","verify_status":"1","target_object":"sh","sender_id":"7","is_special_query":false}.
        // A null string argument appears as "null".
        final String body = String.format("{\"page_index\":\"%s\",\"page_size\":\"%s\",\"target_id\":\"%s\",\"verify_status\":\"1\",\"target_object\":\"%s\",\"sender_id\":\"%s\",\"is_special_query\":%b}",
                String.valueOf(pageIndex),String.valueOf(pageSize), targetId, targetObject, senderId, isSpecialQuery);

        ParseableJsonRequest<CommentResponse> request = new ParseableJsonRequest<CommentResponse>(
                Request.Method.POST, url, body,
                new Parser<CommentResponse>() {
                    @Override
                    public CommentResponse parse(byte[] data) throws JSONException {
                        return JSON.parseObject(data, CommentResponse.class);
                    }
                },
                new ResponseListener<>(
                        url,
                        listener));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Posts the caller's body to the delete endpoint and delivers a generic BaseResult.
     * updateShowHomeTitle delivers the same class, so the listener cannot tell those two replies
     * apart by type.
     */
    public void deleteShowHome(String body) {
        String url = String.format("%s/sh/delete", getHost());
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, url, BaseResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult result) {
                        if (result != null) {
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    public void updateShowHomeTitle(String body) {
        // Posts the caller's body unchanged to the owner update endpoint. The fields that change
        // depend entirely on what the caller puts in the body.
        String url = String.format("%s/sh/owner/update", getHost());
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, url, BaseResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult result) {
                        if (result != null) {
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getRecmdShowhomes(String body) {
        // The recommended list uses the same ShowHomeSearchResult class as the search calls, with
        // the caller's body posted unchanged.
        String url = String.format("%s/sh/search/recommend", getHost());
        JsonRequest<ShowHomeSearchResult> request = new JsonRequest<>(Request.Method.POST, url, ShowHomeSearchResult.class, body,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ShowHomeSearchResult>() {

                    @Override
                    public void onResponse(ShowHomeSearchResult result) {
                        if (result != null) {
                            listener.onApiSuccess(result);
                        }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }


}
