/*
 * Carries a list of DesignCase records together with the inherited BaseRecordsResult state, and
 * lets the whole result pass through an Android Parcel. writeToParcel writes the inherited state
 * first and the typed list second, and the Parcel constructor reads them back in that same order,
 * so the two must always change together.
 */
package com.selsavex.android.data.entity.designcase;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;

import java.util.List;

public class CaseRecommendResult extends BaseRecordsResult implements Parcelable {

    private List<DesignCase> records;

    public List<DesignCase> getRecords() {
        return records;
    }

    public void setRecords(List<DesignCase> records) {
        this.records = records;
    }

    public CaseRecommendResult() {
    }

    protected CaseRecommendResult(Parcel in) {
        // The base fields are read first, matching writeToParcel, so the list is read from where
        // the superclass stopped.
        super(in);
        this.records = in.createTypedArrayList(DesignCase.CREATOR);
    }

    public static final Creator<CaseRecommendResult> CREATOR = new Creator<CaseRecommendResult>() {
        @Override
        public CaseRecommendResult createFromParcel(Parcel source) {
            return new CaseRecommendResult(source);
        }

        @Override
        public CaseRecommendResult[] newArray(int size) {
            return new CaseRecommendResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList marks a null list with a -1 length, so a null records list comes back as
        // null rather than as an empty list.
        dest.writeTypedList(this.records);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
