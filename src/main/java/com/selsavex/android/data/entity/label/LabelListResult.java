/*
 * Holds a list of LabelCategory groups decoded by fastjson from label_category_list, on top of
 * BaseResult, and passes it between Android components as a Parcelable. Only the category list
 * goes into the parcel, and the Parcel constructor reads back only that list.
 */
package com.selsavex.android.data.entity.label;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

public class LabelListResult extends BaseResult implements Parcelable {

    public LabelListResult() {

    }

    @JSONField(name = "label_category_list")
    private List<LabelCategory> categoryList;

    public List<LabelCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<LabelCategory> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(categoryList);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LabelListResult> CREATOR = new Creator<LabelListResult>() {
        @Override
        public LabelListResult createFromParcel(Parcel in) {
            return new LabelListResult(in);
        }

        @Override
        public LabelListResult[] newArray(int size) {
            return new LabelListResult[size];
        }
    };

    protected LabelListResult(Parcel in) {
        // Rebuilds each item with LabelCategory's CREATOR; a null list written by writeTypedList
        // returns as null.
        categoryList = in.createTypedArrayList(LabelCategory.CREATOR);
    }
}
