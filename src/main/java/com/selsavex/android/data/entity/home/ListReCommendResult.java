/*
 * A BaseResult subclass that adds a list of ListReCommendBean records. It parcels the base class's
 * fields first and then the records, and reads them back in the same sequence.
 */
package com.selsavex.android.data.entity.home;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * Silences Android lint's ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class ListReCommendResult extends BaseResult {

    /**
     * Package-private; code outside this package uses getRecords and setRecords.
     */
    List<ListReCommendBean> records;

    public List<ListReCommendBean> getRecords() {
        return records;
    }

    public void setRecords(List<ListReCommendBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "TopReCommendResult{" +
                "records=" + records +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must run first because the Parcel constructor calls super(in) before
        // it reads the records.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.records);
    }

    public ListReCommendResult() {
    }

    protected ListReCommendResult(Parcel in) {
        super(in);
        // Rebuilds each record through ListReCommendBean.CREATOR. A null list written by
        // writeTypedList comes back as null.
        this.records = in.createTypedArrayList(ListReCommendBean.CREATOR);
    }

    public static final Creator<ListReCommendResult> CREATOR = new Creator<ListReCommendResult>() {
        @Override
        public ListReCommendResult createFromParcel(Parcel source) {
            return new ListReCommendResult(source);
        }

        @Override
        public ListReCommendResult[] newArray(int size) {
            return new ListReCommendResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
