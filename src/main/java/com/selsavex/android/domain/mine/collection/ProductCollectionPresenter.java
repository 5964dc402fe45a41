/*
 * Collection presenter for products that posts the base owner and paging body to the product
 * endpoint and unwraps the list from ProductResponse.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.mine.ListEntity;

/**
 * 收藏列表
 *
 */
class ProductCollectionPresenter extends BaseCollectionPresenter<Product> {

    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/product", "http://api.example/v1.2.4");
    }

    @Override
    protected Parser<ListEntity<Product>> getParser() {
        return new Parser<ListEntity<Product>>() {

            @Override
            public ListEntity<Product> parse(byte[] bytes) throws JSONException {
                // Only product_list_response is returned; if that key is absent the value is null,
                // and the base presenter treats this as loadFailure.
                CollectionPresenterFactory.ProductResponse res = JSON.parseObject(bytes, CollectionPresenterFactory.ProductResponse.class);
                return res.product_list_response;
            }
        };
    }

}
