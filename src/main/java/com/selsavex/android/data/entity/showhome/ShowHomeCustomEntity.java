package com.selsavex.android.data.entity.showhome;

/**
 * A custom row of the show-home index, told apart by its type.
 */
public class ShowHomeCustomEntity {

    /**
     * Tells which kind of row this is; 0 when built with the no-argument constructor.
     */
    private int type;

    public ShowHomeCustomEntity() {
    }

    public ShowHomeCustomEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
