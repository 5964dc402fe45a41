/*
 * Fetches designer data over HTTP with Volley: a designer's profile, their design cases, a follow
 * toggle and an inspiration search. Each method builds a URL from the base address plus an
 * endpoint path, formats a JSON body with String.format for the POST calls, and adds the request
 * to the queue returned by NetworkManager.getRequestQueue(). Results come back asynchronously
 * through the OnApiListener passed in. The class keeps no per-instance state; it shares only the
 * constants and that queue.
 */
package com.selsavex.android.data.api.designer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.designcase.detail.HomePageCaseResult;
import com.selsavex.android.data.entity.home.InspirationDataList;

public class DesignerInteractor implements IDesignerInteractor {

    private final static String DESIGNER_API_URL = "/hybrid/designer/detail";
    private final static String DESIGNER_CASE_URL = "/hybrid/designer/design-case/list";
    /**
     * Base address for every request; the path constants are appended to it through the leading
     * "%s" in each format string.
     */
    private final static String URL = "http://wap.decor.example/v1.2.4";
    private final static String ATTENTION_URL = URL + "/follow-map";
    private final static String INS_PIRATION_URL = "/hybrid/inspiration/designer/search";

    @Override
    public void getDesigner(final int myUserId, final int designerId, final String appVersion, final OnApiListener<Designer> listener) {
        // Builds the query by hand. For example, designerId 7, myUserId 3 and appVersion "2.0"
        // give URL + "/hybrid/designer/detail?designerId=7&userId=3&appVersion=2.0".
        String url = String.format("%s" + DESIGNER_API_URL + "?designerId=%d&userId=%d&appVersion=%s",
                URL, designerId, myUserId, appVersion);

        // A GET sends an empty body. The anonymous Parser turns the raw response bytes into a
        // Designer, and ResponseListener gets both the url and the caller's listener.
        ParseableJsonRequest<Designer> request = new ParseableJsonRequest<Designer>(
                Request.Method.GET, url, "",
                new Parser<Designer>() {
                    @Override
                    public Designer parse(byte[] data) throws JSONException {
                        // fastjson throws JSONException when the bytes are not valid JSON for
                        // Designer, so a parse failure comes out of this method instead of a null
                        // result.
                        return JSON.parseObject(data, Designer.class);
                    }

                }, new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getDesignCaseOfDesigner(int user_id, int page_index, int page_size, final OnApiListener<HomePageCaseResult> listener) {
        // Every field except status is sent as a quoted string, and status and out_of_stock are
        // always 1. For example, user 5, page 0, size 20 gives
        // {"user_id":"5","page_index":"0","status":1,"out_of_stock":"1","page_size":"20"}.
        final String json = "{\"user_id\":\"%s\",\"page_index\":\"%s\",\"status\":1,\"out_of_stock\":\"1\",\"page_size\":\"%s\"}";
        final String body = String.format(json,user_id,page_index,page_size);
        final String url = String.format("%s" + DESIGNER_CASE_URL, URL);
        JsonRequest<HomePageCaseResult> request = new JsonRequest<>(Request.Method.POST,
                url, HomePageCaseResult.class, body,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The listener may be null, in which case the result is dropped.
                        if (listener != null) {
                            // Reports -1 as the status when Volley has no network response, such
                            // as on a timeout or no connection.
                            listener.onApiFailure(url, error.networkResponse != null ? error.networkResponse.statusCode : -1, error);
                        }
                    }
                },
                new Response.Listener<HomePageCaseResult>() {
                    @Override
                    public void onResponse(HomePageCaseResult response) {
                        if (listener != null) {
                            listener.onApiSuccess(url, response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Posts to the same endpoint as getDesignCaseOfDesigner, but the caller supplies the whole
     * JSON body, so the field names and types are the caller's job. Unlike its neighbours, it is
     * not marked as an override.
     */
    public void getInfoDesignCaseList(String postBody, final OnApiListener<HomePageCaseResult> listener) {
        final String url = String.format("%s" + DESIGNER_CASE_URL, URL);
        JsonRequest<HomePageCaseResult> request = new JsonRequest<>(Request.Method.POST,
                url, HomePageCaseResult.class, postBody,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onApiFailure(url, error.networkResponse != null ? error.networkResponse.statusCode : -1, error);
                        }
                    }
                },
                new Response.Listener<HomePageCaseResult>() {
                    @Override
                    public void onResponse(HomePageCaseResult response) {
                        if (listener != null) {
                            listener.onApiSuccess(url, response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void attention(int user_id, int designer_id, boolean hasFollowed, final OnApiListener<FollowResult> l) {
        // %b writes the flag as true or false. For example, user 3, designer 7, true gives
        // ATTENTION_URL + "?userId=3&designerId=7&hasFollowed=true".
        final String url = String.format("%s?userId=%s&designerId=%s&hasFollowed=%b",
                ATTENTION_URL, user_id, designer_id, hasFollowed);
        JsonRequest<FollowResult> request = new JsonRequest<>(Request.Method.GET,
                url, FollowResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (l != null) {
                            l.onApiFailure(url, error.networkResponse != null ? error.networkResponse.statusCode : -1, error);
                        }
                    }
                },
                new Response.Listener<FollowResult>() {
                    @Override
                    public void onResponse(FollowResult response) {
                        if (l!=null) {
                            l.onApiSuccess(url,response);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getInsPiration(int user_id, int pageSize, int pageIndex, final OnApiListener<InspirationDataList> l, int visitorUserId) {
        final String url = String.format("%s"+ INS_PIRATION_URL, URL);
        // Numbers here are unquoted, unlike the design-case body.
        final String json = "{\"user_id\": %d,\"page_index\":%d,\"page_size\":%d,\"visit_user_id\": %d}";
        // The arguments go in the body's order, pageIndex before pageSize, even though the method
        // signature lists pageSize first. The visitor id comes from the last parameter.
        final String body = String.format(json,user_id,pageIndex,pageSize,visitorUserId);
        ParseableJsonRequest<InspirationDataList> request = new ParseableJsonRequest<InspirationDataList>(
                Request.Method.POST, url, body,
                new Parser<InspirationDataList>() {
                    @Override
                    public InspirationDataList parse(byte[] data) throws JSONException {
                        return JSON.parseObject(data, InspirationDataList.class);
                    }

                }, new ResponseListener<>(url, l));
        // Only enqueues the request; the method returns at once and the listener fires later.
        NetworkManager.getRequestQueue().add(request);
    }
}
