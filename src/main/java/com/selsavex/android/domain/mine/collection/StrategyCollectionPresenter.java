/*
 * Collection presenter for strategy articles. It overrides getParams with the same owner and
 * paging body the base class builds, and its parser reads the list from the article_list_response
 * key.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.mine.ListEntity;
import com.selsavex.android.data.entity.strategy.Strategy;

/**
 * 收藏列表
 *
 */
class StrategyCollectionPresenter extends BaseCollectionPresenter<Strategy> {

    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/strategy", "http://api.example/v1.2.4");
    }

    @Override
    protected String getParams(IBaseCollectionView<Strategy> view) {
        // Builds the same JSON as the base method, for example
        // {"owner_id":"7","page_index":"1","page_size":"10"} for user 7, page 1 and size 10.
        return String.format("{\"owner_id\":\"%s\",\"page_index\":\"%s\",\"page_size\":\"%s\"}", view.getUserId(), view.pageIndex(), view.pageSize());
    }

    @Override
    protected Parser<ListEntity<Strategy>> getParser() {
        return new Parser<ListEntity<Strategy>>() {

            @Override
            public ListEntity<Strategy> parse(byte[] bytes) throws JSONException {
                // Fastjson fills StrategyResponse by field name; a reply without
                // article_list_response yields null and ends in loadFailure.
                CollectionPresenterFactory.StrategyResponse res = JSON.parseObject(bytes, CollectionPresenterFactory.StrategyResponse.class);
                return res.article_list_response;
            }
        };
    }

}
