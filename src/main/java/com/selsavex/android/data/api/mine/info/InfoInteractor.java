/*
 * Fetches home production data for either a user or a designer by posting the caller's body to the
 * matching path. The parsed InfoProductionBean goes to a single OnApiListener. Both methods share
 * everything but the path, so the listener receives the same type from both and cannot tell the
 * two calls apart by it.
 */
package com.selsavex.android.data.api.mine.info;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.showhome.InfoProductionBean;

public class InfoInteractor {

	/**
	 * Must be assigned before getInfo or getDesignInfo, because the callbacks use it without a
	 * check.
	 */
	private OnApiListener listener;

	public void setListener(OnApiListener listener) {
		this.listener = listener;
	}

	public void getInfo(String body) {

		// body is sent as the POST body to the fixed user path.
		JsonRequest<InfoProductionBean> request = new JsonRequest<InfoProductionBean>(Request.Method.POST,
                String.format("%s/user/home/production", "http://api.example/v1.2.4"), InfoProductionBean.class, body, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onApiFailed();
					}
				}, new Response.Listener<InfoProductionBean>() {

					@Override
					public void onResponse(InfoProductionBean result) {
						// A null parse result is ignored and no callback fires.
						if (result != null) {
							listener.onApiSuccess(result);
						}
					}
				}
		);
		NetworkManager.getRequestQueue().add(request);

	}

	public void getDesignInfo(String body) {

		// Differs from getInfo only in using the hybrid designer path.
		JsonRequest<InfoProductionBean> request = new JsonRequest<InfoProductionBean>(Request.Method.POST,
                String.format("%s/hybrid/designer/home/production", "http://api.example/v1.2.4"), InfoProductionBean.class, body, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onApiFailed();
			}
		}, new Response.Listener<InfoProductionBean>() {

			@Override
			public void onResponse(InfoProductionBean result) {
				if (result != null) {
					listener.onApiSuccess(result);
				}
			}
		}
		);
		// Queuing returns at once; the result arrives later through the listener.
		NetworkManager.getRequestQueue().add(request);

	}




}
