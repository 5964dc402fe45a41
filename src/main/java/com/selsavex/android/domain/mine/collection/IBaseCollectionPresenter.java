/*
 * Contract for a collection screen's presenter: attach a view first, then call load to fetch a
 * page.
 */
package com.selsavex.android.domain.mine.collection;

import com.selsavex.android.domain.IPresenter;

/**
 * 收藏列表
 *
 */
public interface IBaseCollectionPresenter<Entity> extends IPresenter {

    void setIBaseCollectionView(IBaseCollectionView<Entity> view);

    void load();

}
