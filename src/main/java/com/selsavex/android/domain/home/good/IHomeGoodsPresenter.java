/*
 * Contract for a presenter that loads home goods into a view supplied through setView.
 */
package com.selsavex.android.domain.home.good;

import com.selsavex.android.domain.IPresenter;

/**
 * 首页商品
 */
public interface IHomeGoodsPresenter extends IPresenter {
    void getGoods();

    void setView(IHomeGoodsView view);
}
