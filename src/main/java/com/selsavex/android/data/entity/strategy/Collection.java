package com.selsavex.android.data.entity.strategy;

import com.selsavex.android.data.entity.BaseResult;

/**
 * Answer of collecting a guide: the new collect count.
 */
public class Collection extends BaseResult {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Exposes the status field inherited from BaseResult; this class declares none.
     */
    public String getStatus() {
        return status;
    }
}
