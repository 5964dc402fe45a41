/*
 * Adds a list of DesignCaseBannerEntity items to BaseResult and parcels it after the base fields,
 * rebuilding the list on read through DesignCaseBannerEntity.CREATOR.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

public class DesignCaseBannerResult extends BaseResult implements Parcelable {


    /**
     * Public as well as reachable through its getter and setter, so callers can replace the list
     * directly; fastjson fills it from the records key.
     */
    public List<DesignCaseBannerEntity> records;

    public List<DesignCaseBannerEntity> getRecords() {
        return records;
    }

    public void setRecords(List<DesignCaseBannerEntity> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        // The list's toString calls each entity's toString, so the output shows every banner's
        // coverUrl and targetPage.
        return "DesignCaseBannerResult{" +
                "records=" + records +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.records);
    }

    public DesignCaseBannerResult() {
    }

    protected DesignCaseBannerResult(Parcel in) {
        super(in);
        this.records = in.createTypedArrayList(DesignCaseBannerEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DesignCaseBannerResult> CREATOR = new Parcelable.Creator<DesignCaseBannerResult>() {
        @Override
        public DesignCaseBannerResult createFromParcel(Parcel source) {
            return new DesignCaseBannerResult(source);
        }

        @Override
        public DesignCaseBannerResult[] newArray(int size) {
            return new DesignCaseBannerResult[size];
        }
    };
}
