/*
 * Marks a multi-item list entry that holds no data and always reports item type 0.
 */
package com.selsavex.android.data.entity.showhome;

import com.selsavex.android.helper.entity.MultiItemEntity;

public class ShowHomeIndexEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
