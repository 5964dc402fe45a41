/*
 * A filter option with its display name from label_name and a mutable selection flag.
 */
package com.selsavex.android.data.entity.designcase;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One option of the designer list filter; check marks it selected.
 */
public class DesignerListLabelBean {

    @JSONField(name = "label_name")
    private String labelName;

    /**
     * Without a JSONField name this maps to a key named check; it is false unless set.
     */
    private boolean check;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
