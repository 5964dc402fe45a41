/*
 * Holds one filter choice for the photo editor: a display name, the GPUImage filter type to apply,
 * a preview drawable, and a selected flag the list can toggle.
 */
package com.evvalio.jiagallery.showhome.entity;

import com.evvalio.jlib.gpuimage.util.GPUImageFilterTools;

/**
 * 照片编辑页的一个滤镜选项：名字、滤镜类型和示意图。
 */
public class PhotoFilter {

    private String name;
    private GPUImageFilterTools.FilterType type;
    private int drawableRes;
    /**
     * Starts false and only setSelected changes it.
     */
    private boolean selected;

    public PhotoFilter(String name, GPUImageFilterTools.FilterType type, int drawableRes) {
        this.name = name;
        this.type = type;
        this.drawableRes = drawableRes;
    }

    public String getName() {
        return name;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
