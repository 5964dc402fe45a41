package com.selsavex.android.data.entity.diary;

import com.selsavex.android.data.entity.BaseResult;

/**
 * The current user's diary id; 0 when the user has none yet.
 */
public class SimpleUserDiaryResponse extends BaseResult {

    /**
     * A missing id key also gives 0, so 0 cannot tell an absent key from no diary.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
