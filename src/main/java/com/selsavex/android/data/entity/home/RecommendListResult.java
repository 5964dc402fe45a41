/*
 * Carries two recommendation lists parsed from JSON: per_recommend_list goes into recommendList
 * and recommend_designer_list into designerList. The object can also pass through an Android
 * Parcel.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RecommendListResult implements Parcelable {
    @JSONField(name = "per_recommend_list")
    public List<HomeItem> recommendList;
    @JSONField(name = "recommend_designer_list")
    public List<ItemDesignerRecmd> designerList;

    public RecommendListResult() {
    }

    /**
     * Rebuilds recommendList with HomeItem.CREATOR. It must read exactly what writeToParcel
     * writes, in the same order.
     */
    protected RecommendListResult(Parcel in) {
        this.recommendList = in.createTypedArrayList(HomeItem.CREATOR);
    }

    public static final Creator<RecommendListResult> CREATOR = new Creator<RecommendListResult>() {
        @Override
        public RecommendListResult createFromParcel(Parcel in) {
            return new RecommendListResult(in);
        }

        @Override
        public RecommendListResult[] newArray(int size) {
            return new RecommendListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes recommendList as a typed list, which the Parcel constructor reads back. A null
        // list is written as a marker and comes back as null.
        dest.writeTypedList(this.recommendList);
    }
}
