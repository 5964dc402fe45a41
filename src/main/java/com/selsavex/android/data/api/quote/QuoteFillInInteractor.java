/*
 * Implements the quote-filling calls. Each one builds a URL on the fixed base address, wraps it in
 * a JsonRequest typed to the expected result class, and adds it to the shared NetworkManager
 * queue. Every callback dereferences the single listener field without a null check, so
 * setListener must run before the first response or error is delivered. Volley errors map to
 * onApiFailed. The two quote calls also treat any status other than "success" as failure, while
 * the rest report any non-null result as success and stay silent on null.
 */
package com.selsavex.android.data.api.quote;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.designcase.CaseRecommendResult;
import com.selsavex.android.data.entity.quote.CompareResult;
import com.selsavex.android.data.entity.quote.DailyQuoteInfoResult;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.data.entity.quote.ServiceInfoResult;

/**
 * One listener serves every request kind, so overlapping calls all report to it; successes can be
 * told apart only by the result object's type, and failures not at all.
 */
public class QuoteFillInInteractor implements IQuoteFillInInteractor {

    private OnApiListener listener;

    @Override
    public void dailyCountRequest() {
        // Takes no input; the GET fetches the daily quote count, parsed as DailyQuoteInfoResult.
        final String url = String.format("%s/hybrid/quote/daily/count",
                "http://api.example/v1.2.4");
        JsonRequest<DailyQuoteInfoResult> dailyConutRequest = new JsonRequest<>(Request.Method.GET, url,
                DailyQuoteInfoResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<DailyQuoteInfoResult>() {
            @Override
            public void onResponse(DailyQuoteInfoResult dailyQuoteInfoResult) {
                if (dailyQuoteInfoResult != null) {
                    listener.onApiSuccess(dailyQuoteInfoResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(dailyConutRequest);
    }

    @Override
    public void computeQuoteRequest(String submitJsonData) {

        // submitJsonData is sent as the POST body exactly as given and is not checked here, so the
        // caller must supply well-formed JSON.
        final String url = String.format("%s/hybrid/new-quote",
                "http://api.example/v1.2.4");

        JsonRequest<QuoteInfoResult> fillRequest = new JsonRequest<>(Request.Method.POST, url,
                QuoteInfoResult.class, submitJsonData, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<QuoteInfoResult>() {
            @Override
            public void onResponse(QuoteInfoResult quoteInfoResult) {
                // Success needs both a non-null result and a status equal to "success". Calling
                // equals on the literal lets a null status fall to the else branch instead of
                // throwing; e.g. status "fail" or a null result both call onApiFailed.
                if (quoteInfoResult != null && "success".equals(quoteInfoResult.status)) {
                    listener.onApiSuccess(quoteInfoResult);
                } else {
                    listener.onApiFailed();
                }
            }
        });

        NetworkManager.getRequestQueue().add(fillRequest);
    }

    @Override
    public void getQuoteInfoRequest(String lastId, String trackingId) {
        // lastId becomes a path segment; e.g. lastId "88" with trackingId "t1" gives
        // /hybrid/new-quote/get/88?trackingId=t1, while an empty trackingId leaves
        // /hybrid/new-quote/get/88.
        String url = String.format("%s/hybrid/new-quote/get/%s",
                "http://api.example/v1.2.4", lastId);
        // trackingId is added only when it is non-empty; it is appended unencoded.
        if (!TextUtils.isEmpty(trackingId)) {
            url = String.format("%s?trackingId=%s", url, trackingId);
        }
        JsonRequest<QuoteInfoResult> fillRequest = new JsonRequest<>(Request.Method.GET, url,
                QuoteInfoResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<QuoteInfoResult>() {
            @Override
            public void onResponse(QuoteInfoResult quoteInfoResult) {
                // Same status rule as computeQuoteRequest, so transport errors and server-side
                // rejections share one failure callback.
                if (quoteInfoResult != null && "success".equals(quoteInfoResult.status)) {
                    listener.onApiSuccess(quoteInfoResult);
                } else {
                    listener.onApiFailed();
                }
            }
        });
        NetworkManager.getRequestQueue().add(fillRequest);
    }

    @Override
    public void getRecommendListRequest(String submitJsonData) {
        // POSTs submitJsonData for recommended cases, parsed as CaseRecommendResult; a null result
        // gives no callback.
        final String url = String.format("%s/recommend/extend-case",
                "http://api.example/v1.2.4");

        JsonRequest fillRequest = new JsonRequest<>(Request.Method.POST, url,
                CaseRecommendResult.class, submitJsonData, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<CaseRecommendResult>() {
            @Override
            public void onResponse(CaseRecommendResult caseRecommendResult) {
                if (caseRecommendResult != null) {
                    listener.onApiSuccess(caseRecommendResult);
                }
            }
        });

        NetworkManager.getRequestQueue().add(fillRequest);
    }

    @Override
    public void getServiceInfoRequest() {
        // Parameterless GET for the order service configuration, parsed as ServiceInfoResult.
        String url = String.format("%s/bid/artificial/order/config",
                "http://api.example/v1.2.4");
        JsonRequest fillRequest = new JsonRequest<>(Request.Method.GET, url,
                ServiceInfoResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<ServiceInfoResult>() {
            @Override
            public void onResponse(ServiceInfoResult serviceInfoResult) {
                if (serviceInfoResult != null) {
                    listener.onApiSuccess(serviceInfoResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(fillRequest);
    }

    @Override
    public void resvervateZXD(String submitJsonData) {
        // Posts submitJsonData as given and parses only a BaseResult, so any non-null reply counts
        // as success whatever its content.
        String url = String.format("%s/hybrid/zxd/submit",
                "http://api.example/v1.2.4");
        JsonRequest fillRequest = new JsonRequest<>(Request.Method.POST, url,
                BaseResult.class, submitJsonData, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if (baseResult != null) {
                    listener.onApiSuccess(baseResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(fillRequest);
    }

    @Override
    public void getBudgetCompare(String submitJsonData) {
        // POSTs submitJsonData for a budget comparison and forwards a non-null CompareResult; a
        // null result produces no callback.
        String url = String.format("%s/hybrid/budget/compare",
                "http://api.example/v1.2.4");
        JsonRequest fillRequest = new JsonRequest<>(Request.Method.POST, url,
                CompareResult.class, submitJsonData, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<CompareResult>() {
            @Override
            public void onResponse(CompareResult compareResult) {
                if (compareResult != null) {
                    listener.onApiSuccess(compareResult);
                }
            }
        });
        NetworkManager.getRequestQueue().add(fillRequest);
    }

    @Override
    public void getDistrictList(String cityId) {
        // cityId is used as the cityId query value unencoded.
        String url = String.format("%s/city/child/list?cityId=%s",
                "http://api.example/v1.2.4", cityId);
        // The district list is parsed as DistrictListResultBean, and only a non-null result is
        // forwarded.
        JsonRequest fillRequest = new JsonRequest<>(Request.Method.GET, url,
                DistrictListResultBean.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<DistrictListResultBean>() {
            @Override
            public void onResponse(DistrictListResultBean result) {
                if (result != null) {
                    listener.onApiSuccess(result);
                }
            }
        });
        NetworkManager.getRequestQueue().add(fillRequest);
    }

    @Override
    public void setListener(OnApiListener onApiListener) {
        // Replaces any earlier listener. Requests already queued report to the new one, because
        // each callback reads the field when it fires.
        this.listener = onApiListener;
    }

}
