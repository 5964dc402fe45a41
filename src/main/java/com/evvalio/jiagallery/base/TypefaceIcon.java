package com.evvalio.jiagallery.base;

import android.content.res.ColorStateList;

/**
 * 字体图标：图标字体（assets/iconfont.ttf）里的一个字形，带颜色和字号。
 * value 是字形的私有区码位（如 "\ue637"），TypefaceDrawable 把它当文字画出来。
 */
public class TypefaceIcon {

    private final ColorStateList color;
    private final String value;
    private final float size;

    /**
     * @param color 图标颜色
     * @param value 字形码位
     * @param size  字号，像素
     */
    public TypefaceIcon(ColorStateList color, String value, float size) {
        // The ColorStateList is kept by reference. Fields are final, so a new colour or size needs
        // a new icon.
        this.color = color;
        this.value = value;
        this.size = size;
    }

    public ColorStateList getColor() {
        return color;
    }

    public String getValue() {
        return value;
    }

    public float getSize() {
        return size;
    }
}
