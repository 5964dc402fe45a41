/*
 * Holds one tag together with the category it belongs to. fastjson fills it from the snake_case
 * keys named on each field, and Android passes it between components as a Parcelable. A Label goes
 * into a Parcel through writeToParcel and comes back through CREATOR, which calls the Parcel
 * constructor, so both sides must keep the same field order.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 标签：所属分类（如“户型”“风格”“日记类型”）与标签本身的 id 和名称。
 */
public class Label implements Parcelable {

    @JSONField(name = "label_id")
    private int labelId;

    @JSONField(name = "label_name")
    private String labelName;

    @JSONField(name = "category_id")
    private int categoryId;

    @JSONField(name = "category_name")
    private String categoryName;

    public Label() {
    }

    /**
     * Reads in writeToParcel's order: labelId, labelName, categoryId, categoryName.
     */
    protected Label(Parcel in) {
        labelId = in.readInt();
        labelName = in.readString();
        categoryId = in.readInt();
        categoryName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild a Label from a Parcel. newArray only
     * allocates an array of the given size filled with nulls.
     */
    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, string, int, string in that order. A new field must be added at the same
     * position here and in the Parcel constructor, or later values are read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(labelId);
        dest.writeString(labelName);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
    }
}
