/*
 * Collection presenter for DiaryListBean items that reads them from the all_diary_list_response
 * key of the reply, using the base owner and paging body.
 */
package com.selsavex.android.domain.mine.collection;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.mine.ListEntity;
import com.selsavex.android.data.entity.new_diary.DiaryListBean;

class CollectDiaryPresenter extends BaseCollectionPresenter<DiaryListBean> {

    @Override
    protected String getUrl() {
        String result = String.format("%s//collect/list/alldiary", "http://api.example/v1.2.4");
        // Logs the built URL under the "diarylist" tag on every call, and load calls getUrl twice
        // per request.
        Log.e("diarylist","url:" +result);

        return result;
    }

    @Override
    protected Parser<ListEntity<DiaryListBean>> getParser() {
        return new Parser<ListEntity<DiaryListBean>>() {

            @Override
            public ListEntity<DiaryListBean> parse(byte[] bytes) throws JSONException {

                // Fastjson fills the wrapper's public field by name, and only that field is
                // returned; a missing key gives null, which the base presenter reports as
                // loadFailure.
                CollectionPresenterFactory.CheckInDiaryResponse res = JSON.parseObject(bytes, CollectionPresenterFactory.CheckInDiaryResponse.class);
                return res.all_diary_list_response;
            }
        };
    }
}
