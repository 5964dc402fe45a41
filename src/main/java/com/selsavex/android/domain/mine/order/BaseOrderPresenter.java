/*
 * Feeds a paged collection presenter with a designer's orders. It supplies the search URL, builds
 * the JSON request from the view's user id and paging, and parses the response by unwrapping its
 * order_list_response field. Subclasses pick which orders are listed through getOrderType.
 */
package com.selsavex.android.domain.mine.order;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.entity.mine.ListEntity;
import com.selsavex.android.domain.mine.collection.BaseCollectionPresenter;
import com.selsavex.android.domain.mine.collection.IBaseCollectionView;

public abstract class BaseOrderPresenter extends BaseCollectionPresenter<DesignerOrder> {

    @Override
    protected String getUrl() {
        return String.format("%s/hybrid/designer/bid/search", "http://api.example/v1.2.4");
    }

    @Override
    protected String getParams(@NonNull IBaseCollectionView<DesignerOrder> baseView) {
        // With user id 42, page 1, size 10 and type 2, this builds
        // {"designer_id":"42","page_index":"1","page_size":"10","status":2}. Only status is
        // unquoted, so it is sent as a number.
        return String.format("{\"designer_id\":\"%s\",\"page_index\":\"%s\",\"page_size\":\"%s\",\"status\":%d}",
                baseView.getUserId(), baseView.pageIndex(), baseView.pageSize(), getOrderType());
    }

    @Override
    protected Parser<ListEntity<DesignerOrder>> getParser() {
        return new Parser<ListEntity<DesignerOrder>>() {
            @Override
            public ListEntity<DesignerOrder> parse(byte[] responseBody) throws JSONException {
                // The response is bound to DesignCaseResponse and only its list is kept, so a body
                // without order_list_response yields null.
                return ((DesignCaseResponse) JSON.parseObject(responseBody, DesignCaseResponse.class)).order_list_response;
            }
        };
    }

    /**
     * The status code that filters the list and is sent as the unquoted status value.
     */
    public abstract int getOrderType();

    public static class DesignCaseResponse {
        public ListEntity<DesignerOrder> order_list_response;
    }
}
