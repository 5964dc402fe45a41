/*
 * Posts search requests for full results and for suggested terms, and hands each parsed reply to
 * one shared listener. Both methods follow the same path: build the address, post the caller's
 * body, and queue the request on the shared Volley queue. The listener must be set before either
 * call. Results of the two kinds arrive at the same onApiSuccess, so the listener has to tell them
 * apart by type.
 */
package com.selsavex.android.data.api.search;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.NewSearchResult;
import com.selsavex.android.data.entity.search.SearchSuggestResult;

public class SearchInteractor {
    public OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * 获取新的搜索结果
     *
     * @param body 请求参数
     */
    public void getSearchResult(String body) {
        String url = String.format("%s/hybrid/search/new", "http://api.example/v1.2.4");
        // The body is sent exactly as the caller built it, so this method adds no parameters of
        // its own.
        JsonRequest<NewSearchResult> request = new JsonRequest<>(Request.Method.POST, url, NewSearchResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onApiFailed();
            }
        }, new Response.Listener<NewSearchResult>() {
            @Override
            public void onResponse(NewSearchResult searchResult) {
                // A null parsed result counts as a failure, so the listener gets onApiFailed for
                // empty replies as well as for network errors.
                if (searchResult != null) {
                    listener.onApiSuccess(searchResult);
                } else {
                    listener.onApiFailed();
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 获取提示搜索词条
     */
    public void getSearchSuggest(String body) {
        String url = String.format("%s/hybrid/search/suggest", "http://api.example/v1.2.4");
        // This request posts to the suggest path but otherwise builds and queues exactly like
        // getSearchResult.
        JsonRequest<SearchSuggestResult> request = new JsonRequest<>(Request.Method.POST, url, SearchSuggestResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onApiFailed();
            }
        }, new Response.Listener<SearchSuggestResult>() {
            @Override
            public void onResponse(SearchSuggestResult searchSuggestResult) {
                // As with the full search, a null suggestion result is reported as a failure.
                if (searchSuggestResult != null) {
                    listener.onApiSuccess(searchSuggestResult);
                } else {
                    listener.onApiFailed();
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
