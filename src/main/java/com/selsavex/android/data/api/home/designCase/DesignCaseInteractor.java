/*
 * Issues the design-case screen's requests: filter labels, a design-case search, the banner, top
 * and list recommendations, and one label's detail. Each method builds a JsonRequest for its
 * result class, sets a 10 s timeout with one retry and adds it to the shared NetworkManager queue.
 * Outcomes go to the single OnDesignCaseApiListener set through setApiListener. That listener must
 * be set before replies arrive, because the callbacks use it without a null check. Filter data,
 * filtered searches and list-recommendation failures have dedicated callbacks; the rest share
 * onApiSuccess and onApiFailed.
 */
package com.selsavex.android.data.api.home.designCase;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.LableResult;
import com.selsavex.android.data.entity.home.ListReCommendResult;
import com.selsavex.android.data.entity.home.TopReCommendResult;
import com.selsavex.android.data.entity.showhome.DesignCaseBannerResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DesignCaseInteractor {

    private OnDesignCaseApiListener listener;

    public void setApiListener(OnDesignCaseApiListener listener) {
        this.listener = listener;
    }

    /**
     * Starts from fixed moduleId, source and appVersion query values, then appends
     * categoryNameList holding three category names, each URL-encoded as UTF-8 and joined by
     * literal commas.
     */
    public void getFilterData() {
        String url = String.format("%s/hybrid/label-ext/search?moduleId=1&source=APP&appVersion=2.1.0",
                "http://gallery-api.example/v1.2.4");
        StringBuilder buffer = new StringBuilder(url);
        try {
            buffer.append("&categoryNameList=");
            buffer.append(URLEncoder.encode("户型", "UTF-8"));
            buffer.append(",");
            buffer.append(URLEncoder.encode("风格", "UTF-8"));
            buffer.append(",");
            buffer.append(URLEncoder.encode("预算", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this branch does not run in practice; if it did,
            // restarting from the bare URL drops the partly appended parameter.
            buffer = new StringBuilder(url);
        }
        JsonRequest<FilterResult> oRequest = new JsonRequest<>(Request.Method.GET, buffer.toString(), FilterResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFilterDataFailed();
                    }
                }, new Response.Listener<FilterResult>() {
            @Override
            public void onResponse(final FilterResult response) {
                // Only this request checks the reply status. Any status other than success,
                // including null (safe because equals is called on the literal), is reported
                // through onFilterDataFailed.
                if ("success".equals(response.status)) {
                    listener.onFilterDataSuccess(response);
                } else {
                    listener.onFilterDataFailed();
                }
            }
        });
        oRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(oRequest);
    }

    /**
     * hasFilterParams is captured and handed back with the result so the listener knows whether
     * this search used filters; params is posted as the body exactly as given.
     */
    public void getDesignCase(String params, final boolean hasFilterParams) {
        String url = "http://gallery-api.example/v1.2.4/hybrid/design-case/search";
        JsonRequest<AnliListResult> oRequest = new JsonRequest<>(Request.Method.POST, url, AnliListResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                }, new Response.Listener<AnliListResult>() {
            @Override
            public void onResponse(AnliListResult response) {
                listener.onApiSuccess(response, hasFilterParams);
            }
        });
        oRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(oRequest);
    }

    /**
     * Banner, top-recommend and label-detail results all arrive through the same one-argument
     * onApiSuccess, so the listener distinguishes them by result type.
     */
    public void getDesignCaseBanner() {
        String url = "http://gallery-api.example/v1.2.4/hybrid/design-case/banner";
        JsonRequest<DesignCaseBannerResult> oRequest = new JsonRequest<>(Request.Method.GET, url,
                DesignCaseBannerResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                }, new Response.Listener<DesignCaseBannerResult>() {
            @Override
            public void onResponse(DesignCaseBannerResult response) {
                listener.onApiSuccess(response);
            }
        });
        oRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(oRequest);
    }

    public void getTopRecommend() {
        String url = "http://gallery-api.example/v1.2.4/hybrid/subjective-label/top-recommend";
        JsonRequest<TopReCommendResult> oRequest = new JsonRequest<>(Request.Method.GET, url,
                TopReCommendResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                }, new Response.Listener<TopReCommendResult>() {
            @Override
            public void onResponse(TopReCommendResult response) {
                listener.onApiSuccess(response);
            }
        });
        oRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(oRequest);
    }

    public void getListRecommend() {
        String url = "http://gallery-api.example/v1.2.4/hybrid/subjective-label/recommend";
        JsonRequest<ListReCommendResult> oRequest = new JsonRequest<>(Request.Method.GET, url,
                ListReCommendResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures of this request go to onListReCommendFailed rather than
                        // onApiFailed, while its success still uses the shared onApiSuccess.
                        listener.onListReCommendFailed();
                    }
                }, new Response.Listener<ListReCommendResult>() {
            @Override
            public void onResponse(ListReCommendResult response) {
                listener.onApiSuccess(response);
            }
        });
        oRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(oRequest);

    }

    public void getLableDetail(int id) {
        // The id is appended straight to the query string; for example, id 7 gives a URL ending in
        // detail?id=7.
        String url = "http://gallery-api.example/v1.2.4/hybrid/subjective-label/detail?id=" + id;
        JsonRequest<LableResult> oRequest = new JsonRequest<>(Request.Method.GET, url,
                LableResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                }, new Response.Listener<LableResult>() {
            @Override
            public void onResponse(LableResult response) {
                listener.onApiSuccess(response);
            }
        });
        oRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(oRequest);

    }


    /**
     * Adds callbacks beyond the base OnApiListener for filter data, filtered searches and
     * list-recommendation failures; an implementation must handle both onApiSuccess overloads.
     */
    public interface OnDesignCaseApiListener extends OnApiListener {
        void onFilterDataSuccess(FilterResult result);

        void onFilterDataFailed();

        /**
         * Called only from getDesignCase; the flag echoes the value passed to that call.
         */
        void onApiSuccess(Object result, boolean hasFilterParams);

        void onListReCommendFailed();

    }
}
