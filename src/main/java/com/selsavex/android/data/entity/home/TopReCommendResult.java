/*
 * Extends BaseResult with a list of TopReCommendBean records and makes the whole result
 * Parcelable. The superclass's parcel data is written first and read first, and the records list
 * follows. The two methods must keep that order.
 */
package com.selsavex.android.data.entity.home;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * Silences Android lint's ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class TopReCommendResult extends BaseResult {

    /**
     * The field is package-private, so code outside this package must go through getRecords and
     * setRecords.
     */
    List<TopReCommendBean> records;

    public List<TopReCommendBean> getRecords() {
        return records;
    }

    public void setRecords(List<TopReCommendBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "TopReCommendResult{" +
                "records=" + records +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.records);
    }

    public TopReCommendResult() {
    }

    /**
     * The base class consumes its own fields before the records list is read, matching the order
     * in writeToParcel.
     */
    protected TopReCommendResult(Parcel in) {
        super(in);
        this.records = in.createTypedArrayList(TopReCommendBean.CREATOR);
    }

    public static final Parcelable.Creator<TopReCommendResult> CREATOR = new Parcelable.Creator<TopReCommendResult>() {
        @Override
        public TopReCommendResult createFromParcel(Parcel source) {
            return new TopReCommendResult(source);
        }

        @Override
        public TopReCommendResult[] newArray(int size) {
            return new TopReCommendResult[size];
        }
    };
}
