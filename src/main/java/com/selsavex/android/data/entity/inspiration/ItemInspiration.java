/*
 * Pairs a Label with a resource name string. Both can be given together to the two-argument
 * constructor or set afterwards, and no JSON or Parcel mapping is declared.
 */
package com.selsavex.android.data.entity.inspiration;

import com.selsavex.android.data.entity.Label;

/**
 * 灵感图滤镜
 */

public class ItemInspiration {
    private Label label;
    private String resName;

    public ItemInspiration() {
    }

    public ItemInspiration(Label label, String resName) {
        this.label = label;
        this.resName = resName;
    }

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }
}
