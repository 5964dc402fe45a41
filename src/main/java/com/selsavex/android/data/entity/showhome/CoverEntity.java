package com.selsavex.android.data.entity.showhome;

/**
 * One cover picture of a good-home-tea entry with its view count.
 */
public class CoverEntity {

    private String cover;

    /**
     * View count of this cover. It is 0 when the JSON lacks "count".
     */
    private int count;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
