/*
 * Collection presenter for design cases (AnliItem) that posts the base owner and paging body to
 * the case endpoint and unwraps the list from DesignCaseResponse.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.mine.ListEntity;

/**
 * 收藏列表
 *
 */
class DesignCaseCollectionPresenter extends BaseCollectionPresenter<AnliItem> {

    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/case", "http://api.example/v1.2.4");
    }

    @Override
    protected Parser<ListEntity<AnliItem>> getParser() {
        return new Parser<ListEntity<AnliItem>>() {

            @Override
            public ListEntity<AnliItem> parse(byte[] bytes) throws JSONException {
                // Only design_case_list_response is kept and every other key in the reply is
                // ignored; if that key is absent the result is null and the view gets loadFailure.
                CollectionPresenterFactory.DesignCaseResponse res = JSON.parseObject(bytes, CollectionPresenterFactory.DesignCaseResponse.class);
                return res.design_case_list_response;
            }
        };
    }

}
