/*
 * What a collection screen supplies: the user id and paging values for the request, plus the
 * callbacks the presenter uses for results.
 */
package com.selsavex.android.domain.mine.collection;

import com.selsavex.android.domain.IUiView;

import java.util.List;

/**
 * 收藏列表
 *
 */
public interface IBaseCollectionView<Entity> extends IUiView {

    String getUserId();

    void setTotalCount(int totalCount);

    int pageIndex();

    int pageSize();

    void setList(List<Entity> items);

    void loadComplete();

    void loadFailure();

}
