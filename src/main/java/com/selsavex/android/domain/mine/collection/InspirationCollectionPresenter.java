/*
 * Loads a user's collected inspiration pictures from an album search endpoint and reshapes the
 * reply for the list. getParams replaces the base body, sending user_id and a fixed page size. The
 * parser converts the reply into an InspirationAtlasEntity and copies it into the shared
 * ListEntity, then pads or reorders the records according to their default status.
 */
package com.selsavex.android.domain.mine.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.entity.inspiration.album.InspirationAtlasEntity;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.data.entity.mine.ListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 *
 */
class InspirationCollectionPresenter extends BaseCollectionPresenter<InspirationPictureBean> {

    @Override
    protected String getUrl() {
        return String.format("%s/hybrid/album/search", "http://api.example/v1.2.4");
    }

    @Override
    protected String getParams(IBaseCollectionView<InspirationPictureBean> view) {
        // Only the page index comes from the view, so pageIndex 2 for user "u" sends
        // {"user_id":"u","page_index":"2","page_size":"30"}.
        int pageIndex = view.pageIndex();
        int pageSize = 30;
        String userId = view.getUserId();
        return String.format("{\"user_id\":\"%s\",\"page_index\":\"%s\",\"page_size\":\"%s\"}", userId, pageIndex, pageSize);
    }

    @Override
    protected Parser<ListEntity<InspirationPictureBean>> getParser() {
        return new Parser<ListEntity<InspirationPictureBean>>() {

            @Override
            public ListEntity<InspirationPictureBean> parse(byte[] bytes) throws JSONException {
                InspirationAtlasEntity res = JSON.parseObject(bytes, InspirationAtlasEntity.class);
                // If the whole reply parses to null, the result stays null and the base presenter
                // reports a failure.
                ListEntity<InspirationPictureBean> listRes = null;
                if (res != null) {
                    listRes = new ListEntity<>();
                    listRes.setCount(res.getTotalRecords());
                    List<InspirationPictureBean> beanList = res.getRecords();
                    if (beanList != null && !beanList.isEmpty()) {
                        // count holds the last index, so a value of 0 means there is exactly one
                        // record.
                        int count = beanList.size() - 1;
                        if (count == 0) {
                            // a single record gets an extra entry with status 2 appended
                            InspirationPictureBean addBean = new InspirationPictureBean();
                            addBean.setDefaultStatus(2);
                            beanList.add(addBean);
                        } else {
                            // move the last record with status 1 to the front
                            for (int i = count; i > 0; i--) {
                                InspirationPictureBean bean = beanList.get(i);
                                if (bean != null && bean.getDefaultStatus() == 1) {
                                    beanList.remove(bean);
                                    beanList.add(0, bean);
                                    break;
                                }
                            }
                        }
                    }
                    // A null or empty record list is stored as it is, while the count still comes
                    // from getTotalRecords.
                    listRes.setEntities((ArrayList<InspirationPictureBean>) beanList);
                }
                return listRes;
            }
        };
    }

}
