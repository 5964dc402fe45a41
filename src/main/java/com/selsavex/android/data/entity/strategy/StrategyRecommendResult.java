/*
 * Extends the shared status result with a list of recommended strategies and parcels both, with
 * the parent's fields first and the list after them.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.StatusResult;

import java.util.List;

public class StrategyRecommendResult extends StatusResult implements Parcelable {
    private List<Strategy> records;

    public List<Strategy> getRecords() {
        return records;
    }

    public StrategyRecommendResult() {
    }

    protected StrategyRecommendResult(Parcel in) {
        // The parent must read its own fields first because writeToParcel lets the parent write
        // before the list; reversing either call breaks both.
        super(in);
        // Each item is rebuilt through Strategy.CREATOR, and a null list written on the other side
        // reads back as null.
        records = in.createTypedArrayList(Strategy.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StrategyRecommendResult> CREATOR = new Creator<StrategyRecommendResult>() {
        @Override
        public StrategyRecommendResult createFromParcel(Parcel in) {
            return new StrategyRecommendResult(in);
        }

        @Override
        public StrategyRecommendResult[] newArray(int size) {
            return new StrategyRecommendResult[size];
        }
    };

    public void setRecords(List<Strategy> records) {
        this.records = records;
    }


}
