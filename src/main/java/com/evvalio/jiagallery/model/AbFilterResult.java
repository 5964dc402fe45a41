/*
 * Base for selectable filter options: each subclass supplies an id and display text, while this
 * class keeps a checked flag that starts false.
 */
package com.evvalio.jiagallery.model;

public abstract class AbFilterResult {
    private boolean isCheck = false;

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public abstract int getId();

    public abstract String getShowText();

    public String getTypeName() {
        return "";
    }
}
