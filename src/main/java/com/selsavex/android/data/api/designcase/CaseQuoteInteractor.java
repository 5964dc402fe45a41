/*
 * Sends a quote-calculation request as a POST whose JSON body the caller builds, and reports the
 * result to one OnApiListener. setListener must be called before computeQuoteRequest, because both
 * callbacks call the listener directly. The listener is read when the response arrives, not when
 * the request is queued. A call counts as a success only when the parsed QuoteInfoResult is
 * non-null and its status is exactly "success". Anything else, including a network error, goes to
 * onApiFailed.
 */
package com.selsavex.android.data.api.designcase;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;

public class CaseQuoteInteractor implements ICaseQuoteInteractor{
    private final static String serverUrl = "http://wap.app.example/v1.2.4";
    private OnApiListener mListener;
    @Override
    public void setListener(OnApiListener listener) {
        mListener = listener;
    }
    @Override
    public void computeQuoteRequest(String params){
        String url= String.format("%s/hybrid/new-quote",serverUrl);
        JsonRequest request=new JsonRequest<>(JsonRequest.Method.POST, url, QuoteInfoResult.class,
                params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<QuoteInfoResult>() {
                    @Override
                    public void onResponse(QuoteInfoResult response) {
                        // Putting the literal first makes a null status count as a failure instead
                        // of throwing.
                        if (response != null&&"success".equals(response.status)){
                            mListener.onApiSuccess(response);
                        } else {
                            mListener.onApiFailed();
                        }
                    }
                });
        // The request is queued and the method returns at once, so neither callback has run yet.
        NetworkManager.getRequestQueue().add(request);
    }
}
