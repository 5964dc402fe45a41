/*
 * Fetches and updates a single designer bid order over HTTP through Volley, handing each outcome
 * to one registered ApiListener. Both calls build a request against a fixed base URL, parse the
 * reply into a DesignerOrder and add it to the shared queue from NetworkManager, so they return at
 * once and the listener runs later. The listener may be set before or after a call, since each
 * callback reads the field only when the reply arrives and does nothing if it is null.
 */
package com.selsavex.android.data.api.mine.order;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.order.DesignerOrder;

public class DesignerOrderDetailInteractor implements IDesignerOrderDetailInteractor {

    /**
     * Single receiver for all four outcomes; a later setListener call replaces it, so replies to
     * requests already queued go to the new listener.
     */
    private ApiListener listener;

    @Override
    public void setListener(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getOrder(int detailId, String designerId) {
        // The detail id becomes the last path segment and designerId a query parameter, inserted
        // as is without URL encoding.
        final String url = String.format("%1$s/hybrid/designer/bid/detail/%2$d?designerId=%3$s",
                "http://api.gallery.example/v1.2.4", detailId, designerId);
        JsonRequest<DesignerOrder> request = new JsonRequest<>(Request.Method.GET, url, DesignerOrder.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != listener) {
                            listener.onOrderDetailFail();
                        }
                    }
                },
                new Response.Listener<DesignerOrder>() {
                    @Override
                    public void onResponse(DesignerOrder entity) {
                        if (null != listener) {
                            listener.onOrderDetailSuccess(entity);
                        }
                    }
                });

        // Queuing returns immediately; exactly one of the two listeners above runs when the
        // request completes.
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void updateOrder(final int detailId, final String designerId,final int operateType) {
        final String url = String.format("%1$s/hybrid/designer/bid/updateStatus", "http://api.gallery.example/v1.2.4");
        // The body is hand-built JSON with designerId written without quotes, so operateType 2,
        // designerId "15" and detailId 7 give {"status":2,"designer_id":15,"detail_id":7}.
        JsonRequest<DesignerOrder> request = new JsonRequest<>(Request.Method.POST, url, DesignerOrder.class, String.format("{\"status\":%d,\"designer_id\":%s,\"detail_id\":%d}",operateType,designerId,detailId),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != listener) {
                            listener.onUpdateOrderFail();
                        }
                    }
                },
                new Response.Listener<DesignerOrder>() {
                    @Override
                    public void onResponse(DesignerOrder entity) {
                        if (null != listener) {
                            listener.onUpdateOrderSuccess(entity);
                        }
                    }
                });

        NetworkManager.getRequestQueue().add(request);
    }

}
