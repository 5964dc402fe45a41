/*
 * Holds a filter parsed from JSON: a category name and id, label ids kept as one string, and a
 * label name. It is Parcelable with a fixed field order. The four fields are package-private, so
 * code in this package can read them directly, while other code uses the accessors.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ParamFilter implements Parcelable{

    @JSONField(name = "category_name")
    String categoryName;
    @JSONField(name = "category_id")
    int categoryId;
    /**
     * The label ids arrive as a single string, and this class stores it without splitting it.
     */
    @JSONField(name = "label_ids")
    String labelIds;
    @JSONField(name = "label_name")
    String labelName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Prints categoryId inside quotes, as if it were a string, and leaves out labelName.
     */
    @Override
    public String toString() {
        return "ParamFilter{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", labelIds='" + labelIds + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes categoryName, categoryId, labelIds, labelName in that order. The Parcel
        // constructor reads the same order, so the int id sits between the first two strings.
        dest.writeString(this.categoryName);
        dest.writeInt(this.categoryId);
        dest.writeString(this.labelIds);
        dest.writeString(this.labelName);
    }

    public ParamFilter() {
    }

    /**
     * Reads back in the write order; for example, the int is read second, right after
     * categoryName.
     */
    protected ParamFilter(Parcel in) {
        this.categoryName = in.readString();
        this.categoryId = in.readInt();
        this.labelIds = in.readString();
        this.labelName = in.readString();
    }

    public static final Parcelable.Creator<ParamFilter> CREATOR = new Parcelable.Creator<ParamFilter>() {
        @Override
        public ParamFilter createFromParcel(Parcel source) {
            return new ParamFilter(source);
        }

        @Override
        public ParamFilter[] newArray(int size) {
            return new ParamFilter[size];
        }
    };
}
