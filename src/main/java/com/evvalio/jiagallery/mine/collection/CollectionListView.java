/*
 * Paging contract: report current page and page size, receive each loaded batch.
 */
package com.evvalio.jiagallery.mine.collection;

import java.util.ArrayList;

/**
 * 收藏
 */

public interface CollectionListView<T> {
    int pageIndex();//获取当前页数

    int pageSize();//每页数量

    void addData(ArrayList<T> list);//封装数据
}
