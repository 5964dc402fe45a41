/*
 * Holds one diary label parsed from JSON: its category name and label name, read from
 * category_name and label_name.
 */
package com.evvalio.jiagallery.home.fragment.diary.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 日记的一个标签：所属类别（如“户型”“风格”）和标签名。
 */
public class Label {

    @JSONField(name = "category_name")
    private String categoryName;
    @JSONField(name = "label_name")
    private String labelName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
