/*
 * Collection presenter for CollectionDiary items that sends the base owner and paging body and
 * reads diary_list_response from the reply; it calls a different endpoint than
 * CollectDiaryPresenter.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.selsavex.android.data.entity.mine.ListEntity;

/**
 * 收藏列表
 *
 */
class DiaryCollectionPresenter extends BaseCollectionPresenter<CollectionDiary> {

    @Override
    protected String getUrl() {
        return String.format("%s/collect/list/diary", "http://api.example/v1.2.4");
    }

    @Override
    protected Parser<ListEntity<CollectionDiary>> getParser() {
        return new Parser<ListEntity<CollectionDiary>>() {

            @Override
            public ListEntity<CollectionDiary> parse(byte[] bytes) throws JSONException {
                // The parsed list is returned unchanged, so its count and entries are exactly what
                // the server sent under diary_list_response.
                CollectionPresenterFactory.DiaryResponse res = JSON.parseObject(bytes, CollectionPresenterFactory.DiaryResponse.class);
                return res.diary_list_response;
            }
        };
    }

}
