package com.selsavex.android.data.entity.showhome;

import com.selsavex.android.data.entity.BaseResult;

/**
 * Answer of releasing a show-home: its id.
 */
public class SHReleaseResult extends BaseResult {

    /**
     * Id of the released show-home, as the server answers it.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
