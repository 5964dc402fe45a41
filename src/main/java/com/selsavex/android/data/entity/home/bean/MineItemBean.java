/*
 * Plain holder for one menu row, with no JSON or Parcel support; its three int values are set
 * through the constructor or the setters.
 */
package com.selsavex.android.data.entity.home.bean;

/**
 * One row of the mine page menu: colour, icon and title, all as resource ids.
 */
public class MineItemBean {

    private int color;

    private int iconFontValue;

    /**
     * The title is an int as well, so it holds an id, not the text.
     */
    private int title;

    public MineItemBean() {
    }

    public MineItemBean(int color, int iconFontValue, int title) {
        this.color = color;
        this.iconFontValue = iconFontValue;
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIconFontValue() {
        return iconFontValue;
    }

    public void setIconFontValue(int iconFontValue) {
        this.iconFontValue = iconFontValue;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
