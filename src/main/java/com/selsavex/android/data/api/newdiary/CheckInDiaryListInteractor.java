/*
 * Serves a diary list screen with two diary searches on different endpoints, filter labels and
 * diary deletion, each sent as one Volley request whose outcome goes to a
 * CheckInDiaryListApiListener. Both searches share a success path that checks the reply's status
 * field and otherwise passes the server message to the failure callback, while network errors pass
 * VolleyError.toString() instead. Filter results use the same status check with their own
 * callbacks, and deletion reports any non-null reply as success. The listener is read without null
 * checks, so it has to be set before any reply comes back.
 */
package com.selsavex.android.data.api.newdiary;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.newdiary.listener.CheckInDiaryListApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.new_diary.DiaryListResultBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CheckInDiaryListInteractor implements ICheckInListInteractor {
    /**
     * Encoding handed to URLEncoder for the filter category names.
     */
    private static final String CHARSET = "UTF-8";
    private CheckInDiaryListApiListener listener;

    @Override
    public void setListener(CheckInDiaryListApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getCheckInListData(String requestBody) {
        final String url = String.format("%1$s/hybrid/live-diary/search", "http://api.gallery.example/v1.2.4");
        JsonRequest<DiaryListResultBean> request = new JsonRequest<>(Request.Method.POST, url, DiaryListResultBean.class, requestBody,
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onApiFailedDirayList(error.toString());
                }
            },
            new Response.Listener<DiaryListResultBean>() {
                @Override
                public void onResponse(DiaryListResultBean result) {
                    // Only an exact, case-sensitive "success" counts; any other status, including
                    // null, goes to the failure callback with the server's message.
                    if ("success".equals(result.status)) {
                        listener.onApiSuccessDirayList(result);
                    } else {
                        listener.onApiFailedDirayList(result.message);
                    }
                }
            });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getMineCheckInListData(String requestBody) {
        final String url = String.format("%1$s/hybrid/whd/someone/search", "http://api.gallery.example/v1.2.4");
        JsonRequest<DiaryListResultBean> request = new JsonRequest<>(Request.Method.POST, url, DiaryListResultBean.class, requestBody,
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onApiFailedDirayList(error.toString());
                }
            },
            new Response.Listener<DiaryListResultBean>() {
                @Override
                public void onResponse(DiaryListResultBean result) {
                    if ("success".equals(result.status)) {
                        listener.onApiSuccessDirayList(result);
                    } else {
                        listener.onApiFailedDirayList(result.message);
                    }
                }
            });
        // Raises the socket timeout to 10000 ms for this search only, keeping Volley's default
        // retry count and backoff multiplier; getCheckInListData sets no policy of its own.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getFilterData(String version) {
        // version is joined into the format string before formatting, so only the base URL is
        // substituted and version reaches the query unencoded.
        String url = String.format("%1$s/hybrid/label-ext/search?moduleId=11&source=APP&appVersion=" + version, "http://api.gallery.example/v1.2.4");
        StringBuilder builder = new StringBuilder(url);
        try {
            // Adds four category names, each percent-encoded as UTF-8 and separated by plain
            // commas, as a single categoryNameList parameter.
            builder.append("&categoryNameList=")
                    .append(URLEncoder.encode("风格", CHARSET)).append(",")
                    .append(URLEncoder.encode("面积", CHARSET)).append(",")
                    .append(URLEncoder.encode("户型", CHARSET)).append(",")
                    .append(URLEncoder.encode("预算", CHARSET));
        } catch (UnsupportedEncodingException ignore) {
            // If UTF-8 were unsupported, the partly appended builder is discarded and the request
            // goes out without categoryNameList.
            builder = new StringBuilder(url);
        }

        JsonRequest<FilterResult> request = new JsonRequest<>(Request.Method.GET,
                builder.toString(), FilterResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailedFilterData(error.toString());
                    }
                },
                new Response.Listener<FilterResult>() {
                    @Override
                    public void onResponse(FilterResult result) {
                        if ("success".equals(result.status)) {
                            listener.onApiSuccessFilterData(result);
                        } else {
                            listener.onApiFailedFilterData(result.message);
                        }
                    }
                });
        // Same 10000 ms timeout with default retries as getMineCheckInListData.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void deleteDiary(String userId, String diaryId) {
        // Deletion is a GET with both ids as query parameters, diary id first even though the
        // method takes userId first.
        final String delUrl = "%1$s/hybrid/live-diary/delete?id=%2$s&userId=%3$s";
        String url = String.format(delUrl, "http://api.gallery.example/v1.2.4", diaryId, userId);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailedDeleteDiray(error.toString());
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        // A null reply is dropped without calling either delete callback; a
                        // non-null one counts as success whatever its content.
                        if (result != null) {
                            listener.onApiSuccessDeleteDiray(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
