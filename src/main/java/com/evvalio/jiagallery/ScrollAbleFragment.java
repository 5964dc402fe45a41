package com.evvalio.jiagallery;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

/**
 * 放在 ScrollableLayout 里的页面：getScrollableView 交出本页的滚动列表，
 * 外层据此判断列表是否已在顶部。
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
}
