/*
 * One row for ItemAdapter. stringId serves both as the label and as the key that picks the row's
 * action; isNew starts false.
 */
package com.evvalio.jiagallery.mine.center;

import android.graphics.drawable.Drawable;

/**
 * 个人中心、更多设置列表的一行：图标（可为空）、文字资源和“新”标记。
 */
public class Item {
    public Drawable icon;
    public int stringId;
    public boolean isNew;

    public Item(Drawable icon, int stringId) {
        this.icon = icon;
        this.stringId = stringId;
    }
}
