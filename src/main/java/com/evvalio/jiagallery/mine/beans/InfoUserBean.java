/*
 * Holds one list row's item type, fixed by the constructor and returned for multi-type list
 * adapters.
 */
package com.evvalio.jiagallery.mine.beans;

import com.selsavex.android.helper.entity.MultiItemEntity;

public class InfoUserBean implements MultiItemEntity {
    private int itemType = 0;

    public InfoUserBean(int type) {
        this.itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
