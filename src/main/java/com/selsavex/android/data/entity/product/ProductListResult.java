/*
 * Holds one product list reply as parsed by fastjson. The products arrive under the JSON key
 * product_list and land in productList, which stays null if the key is absent.
 */
package com.selsavex.android.data.entity.product;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.Product;

import java.util.List;

/**
 * Products of a product list page.
 */
public class ProductListResult extends BaseResult {

    @JSONField(name = "product_list")
    private List<Product> productList;

    public ProductListResult() {
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
