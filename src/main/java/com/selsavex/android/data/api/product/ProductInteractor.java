/*
 * Sends three product requests through the shared Volley queue: a page-view tracking call, a
 * product list fetch on a caller-supplied path, and a check of whether a product is collected. The
 * tracking call ignores both outcomes. The list and collect calls report to the listener from
 * setListener, which they call without a null check, so it has to be set before their responses
 * arrive.
 */
package com.selsavex.android.data.api.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.CollectResult;
import com.selsavex.android.data.entity.product.ProductListResult;

public class ProductInteractor {

    private OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * Records a view of productId; e.g. 42 gives the path /hybrid/product/page/view/42. Both
     * callbacks are empty, so the caller never learns whether it worked.
     */
    public void browseTrackRequest(int productId) {
        String requestUrl = String.format("%s/hybrid/product/page/view/%d", "http://api.example/v1.2.4", productId);
        JsonRequest browseRequest = new JsonRequest<>(
                Request.Method.GET, requestUrl, BaseResult.class, "",
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<BaseResult>() {

            @Override
            public void onResponse(BaseResult result) {
            }
        });
        NetworkManager.getRequestQueue().add(browseRequest);
    }

    /**
     * 获取产品列表数据
     * @param path
     */
    public void getProductList(String path) {
        // path is appended after a slash to the base address unchanged, so it may carry its own
        // query string. The result goes to onApiSuccess even when null, unlike the null-guarded
        // handlers in the other interactors.
        String url = String.format("%s/%s", "http://api.example/v1.2.4", path);
        JsonRequest jsonRequest = new JsonRequest<>(
                Request.Method.GET, url, ProductListResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                }, new Response.Listener<ProductListResult>() {
            @Override
            public void onResponse(ProductListResult result) {
                listener.onApiSuccess(result);
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * 查询收藏状态
     */
    public void checkCollectState(String ownerId, int productId) {
        // productId fills the path and ownerId the query value; e.g. owner "u7" and product 42
        // give /hybrid/product/verify/collected/42?ownerId=u7.
        String requestUrl = String.format("%s/hybrid/product/verify/collected/%d?ownerId=%s", "http://api.example/v1.2.4", productId, ownerId);
        JsonRequest collectRequest = new JsonRequest<>(
                Request.Method.GET, requestUrl, CollectResult.class, "",
                new Response.ErrorListener() {

                    // Errors are swallowed here, so a failed check produces no listener callback
                    // at all.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<CollectResult>() {

            @Override
            public void onResponse(CollectResult result) {
                listener.onApiSuccess(result);
            }
        });
        NetworkManager.getRequestQueue().add(collectRequest);
    }
}
