package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Focus feed page. The JSON key "records" is mapped to recommendList by the JSONField annotation.
 */
public class FocusListResult implements Parcelable {

    @JSONField(name = "records")
    public List<HomeItem> recommendList;

    public static final Parcelable.Creator<FocusListResult> CREATOR = new Parcelable.Creator<FocusListResult>() {
        @Override
        public FocusListResult createFromParcel(Parcel source) {
            return new FocusListResult(source);
        }

        @Override
        public FocusListResult[] newArray(int size) {
            return new FocusListResult[size];
        }
    };

    public FocusListResult() {
    }

    protected FocusListResult(Parcel in) {
        // The typed list is the only parcel content, so this read mirrors the single write in
        // writeToParcel.
        this.recommendList = in.createTypedArrayList(HomeItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null recommendList is written as a null marker and is read back as null.
        dest.writeTypedList(this.recommendList);
    }
}
