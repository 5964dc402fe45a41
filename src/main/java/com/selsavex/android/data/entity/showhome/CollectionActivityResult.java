/*
 * Adds a list of CollectionActivityEntity records to BaseRecordsResult and parcels it after the
 * base fields. Unlike the typed-list result classes, it uses writeList and readList, which tag
 * each element with its class. Reading therefore needs a class loader that can find
 * CollectionActivityEntity.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivityResult extends BaseRecordsResult{

    List<CollectionActivityEntity> records;

    public List<CollectionActivityEntity> getRecords() {
        return records;
    }

    public void setRecords(List<CollectionActivityEntity> records) {
        this.records = records;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList writes each CollectionActivityEntity as a Parcelable.
        dest.writeList(this.records);
    }

    public CollectionActivityResult() {
    }

    protected CollectionActivityResult(Parcel in) {
        super(in);
        // readList fills a list that already exists, so an empty ArrayList has to be created
        // first.
        this.records = new ArrayList<>();
        in.readList(this.records, CollectionActivityEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CollectionActivityResult> CREATOR = new Parcelable.Creator<CollectionActivityResult>() {
        @Override
        public CollectionActivityResult createFromParcel(Parcel source) {
            return new CollectionActivityResult(source);
        }

        @Override
        public CollectionActivityResult[] newArray(int size) {
            return new CollectionActivityResult[size];
        }
    };
}
