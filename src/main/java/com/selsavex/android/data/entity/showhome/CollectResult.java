package com.selsavex.android.data.entity.showhome;

import com.selsavex.android.data.entity.BaseResult;

/**
 * Answer of collecting or un-collecting; type is set by the caller: 0 collect, 1 cancel.
 */
public class CollectResult extends BaseResult {

    /**
     * Defaults to 0, which means collect, when the caller never sets it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
