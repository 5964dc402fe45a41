/*
 * Collection presenter for show-home entries (OwnerItem) that posts the base owner and paging body
 * to the show-home endpoint and reads the list from ShowHomeResponse.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.mine.ListEntity;
import com.selsavex.android.data.entity.showhome.OwnerItem;

/**
 * 收藏列表
 *
 */
class ShowHomeCollectionPresenter extends BaseCollectionPresenter<OwnerItem> {

    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/showhome", "http://api.example/v1.2.4");
    }

    @Override
    protected Parser<ListEntity<OwnerItem>> getParser() {
        return new Parser<ListEntity<OwnerItem>>() {

            @Override
            public ListEntity<OwnerItem> parse(byte[] bytes) throws JSONException {
                // The list under show_home_list_response is returned without further processing,
                // so the view receives the server's order and count directly.
                CollectionPresenterFactory.ShowHomeResponse res = JSON.parseObject(bytes, CollectionPresenterFactory.ShowHomeResponse.class);
                return res.show_home_list_response;
            }
        };
    }

}
