/*
 * Carries a comparison result that fastjson parses from JSON, with the annotations binding the
 * snake_case keys to fields, and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must agree field for field: percentNum, then type, then
 * recommendBudget, then the AnliItem list, which AnliItem.CREATOR rebuilds.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.AnliItem;

import java.util.List;

public class CompareResult extends BaseResult implements Parcelable {
    @JSONField(name = "percent_num")
    private int percentNum;
    @JSONField(name = "design_case_list")
    private List<AnliItem> designCaseList;
    /**
     * Has no JSONField annotation, so fastjson binds it by its own name, the JSON key "type".
     */
    private int type;
    @JSONField(name = "recommend_budget")
    private double recommendBudget;

    public CompareResult() {
    }

    public int getPercentNum() {
        return percentNum;
    }

    public void setPercentNum(int percentNum) {
        this.percentNum = percentNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getRecommendBudget() {
        return recommendBudget;
    }

    public void setRecommendBudget(double recommendBudget) {
        this.recommendBudget = recommendBudget;
    }

    public List<AnliItem> getDesignCaseList() {
        return designCaseList;
    }

    public void setDesignCaseList(List<AnliItem> designCaseList) {
        this.designCaseList = designCaseList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order, and the constructor below
        // reads in exactly this order, so reordering only one side shifts every later read.
        dest.writeInt(this.percentNum);
        dest.writeInt(this.type);
        dest.writeDouble(this.recommendBudget);
        // A null list is written as a -1 length and comes back as null, not as an empty list.
        dest.writeTypedList(this.designCaseList);
    }

    protected CompareResult(Parcel in) {
        this.percentNum = in.readInt();
        this.type = in.readInt();
        this.recommendBudget = in.readDouble();
        this.designCaseList = in.createTypedArrayList(AnliItem.CREATOR);
    }

    public static final Parcelable.Creator<CompareResult> CREATOR = new Parcelable.Creator<CompareResult>() {
        @Override
        public CompareResult createFromParcel(Parcel source) {
            return new CompareResult(source);
        }

        @Override
        public CompareResult[] newArray(int size) {
            return new CompareResult[size];
        }
    };
}
