package com.selsavex.android.data.entity.home;

/**
 * Row holder whose type is returned by HomeMultiItem.getItemType when no HomeItem is set.
 */
public class CustomItem {
    public int type;
    public Object mObject;

    public CustomItem(int type) {
        this.type = type;
    }
}
