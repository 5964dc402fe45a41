package com.selsavex.android.data.entity.showhome;

import com.selsavex.android.data.entity.BaseResult;

/**
 * Answer of a vote; type is set by the caller to tell which vote it answers.
 */
public class VoteResult extends BaseResult {

    /**
     * Defaults to 0 until set.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
