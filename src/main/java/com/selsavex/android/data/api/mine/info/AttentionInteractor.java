/*
 * Posts an action-record body to one of two paths, a user path or a designer path under hybrid,
 * and passes the parsed AttentionResult to the listener. The two methods differ only in the
 * address. They share the listener field, which must be set through setListener before either
 * call.
 */
package com.selsavex.android.data.api.mine.info;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.showhome.AttentionResult;

public class AttentionInteractor {


	/**
	 * The callbacks do not check this for null, so an unset listener fails when the response
	 * arrives rather than when the request is made.
	 */
	private OnApiListener listener;

	public void setListener(OnApiListener listener) {
		this.listener = listener;
	}

	public void getInfoAttention(String body) {

		// body is the POST body; this call uses the user path.
		JsonRequest<AttentionResult> request = new JsonRequest<AttentionResult>(Request.Method.POST,
                String.format("%s/user/action/record", "http://api.example/v1.2.4"), AttentionResult.class, body, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onApiFailed();
					}
				}, new Response.Listener<AttentionResult>() {

					@Override
					public void onResponse(AttentionResult result) {
						// A null result triggers neither callback.
						if (result != null) {
							listener.onApiSuccess(result);
						}
					}
				}
		);
		NetworkManager.getRequestQueue().add(request);

	}

	public void getDesignInfoAttention(String body) {

		// Same request as getInfoAttention, but sent to the hybrid designer path.
		JsonRequest<AttentionResult> request = new JsonRequest<AttentionResult>(Request.Method.POST,
                String.format("%s/hybrid/designer/action/record", "http://api.example/v1.2.4"), AttentionResult.class, body, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onApiFailed();
			}
		}, new Response.Listener<AttentionResult>() {

			@Override
			public void onResponse(AttentionResult result) {
				if (result != null) {
					listener.onApiSuccess(result);
				}
			}
		}
		);
		NetworkManager.getRequestQueue().add(request);

	}

}
