/*
 * Loads refusal reasons and submits an order refusal over Volley, forwarding each result to one
 * ApiListener. The list call is a GET with the status as a query parameter and parses into
 * RefuseListResponse, while the refusal is a POST whose JSON body is assembled with String.format
 * and parses into DesignerOrder. Free text in the refusal passes through escapeJson first, while
 * the numbers and designerId are inserted as they are. Every callback checks the listener for null
 * when the reply arrives.
 */
package com.selsavex.android.data.api.mine.order;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;

public class RefuseReasonInteractor implements IRefuseReasonInteractor {

    private ApiListener listener;

    @Override
    public void setListener(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getRefuseReasonList(int status) {
        // status is an int formatted with %s, so 3 becomes status=3, just as %d would give.
        final String url = String.format("%1$s/hybrid/designer/bid/reason/list?status=%2$s",
                "http://api.gallery.example/v1.2.4", status);
        JsonRequest<RefuseListResponse> request = new JsonRequest<>(Request.Method.GET, url, RefuseListResponse.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != listener) {
                            listener.onGetRefuseReasonListFail();
                        }
                    }
                },
                new Response.Listener<RefuseListResponse>() {
                    @Override
                    public void onResponse(RefuseListResponse response) {
                        if (null != listener) {
                            listener.onGetRefuseReasonListSuccess(response);
                        }
                    }
                });

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void refuseOrder(int fromStatus, String designerId, int detailId, int refuseId, String refuseReason) {
        final String url = String.format("%1$s/hybrid/designer/bid/refuse", "http://api.gallery.example/v1.2.4");
        // With refuseReason a"b, refuseId 4, detailId 9, fromStatus 2 and designerId 15 the body
        // is
        // {"refuse_reason":"a\"b","refuse_id":4,"detail_id":9,"from_status":2,"designer_id":15}; a
        // null reason becomes the text null inside the quotes.
        JsonRequest<DesignerOrder> request = new JsonRequest<>(Request.Method.POST, url, DesignerOrder.class, String.format("{\"refuse_reason\":\"%s\",\"refuse_id\":%d,\"detail_id\":%d,\"from_status\":%d,\"designer_id\":%s}",escapeJson(refuseReason),refuseId,detailId,fromStatus,designerId),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != listener) {
                            listener.onRefuseOrderFail();
                        }
                    }
                },
                new Response.Listener<DesignerOrder>() {
                    @Override
                    public void onResponse(DesignerOrder entity) {
                        if (null != listener) {
                            listener.onRefuseOrderSuccess(entity);
                        }
                    }
                });

        NetworkManager.getRequestQueue().add(request);
    }

    // Escapes free text so it stays inside its JSON string literal
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first: running this after the quote step would double the
        // backslash just added, turning a"b into a\\"b. Only backslash, double quote, newline and
        // carriage return are escaped.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

}
