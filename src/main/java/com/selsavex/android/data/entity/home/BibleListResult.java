package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

/**
 * Paged list of BibleItem records. The base class's parcel fields are written and read before the
 * list.
 */
public class BibleListResult extends BaseRecordsResult {

    private List<BibleItem> records;

    public BibleListResult() {
    }

    protected BibleListResult(Parcel in) {
        super(in);
        // Must read in the same order writeToParcel writes: base fields first, then the typed
        // list.
        records = in.createTypedArrayList(BibleItem.CREATOR);
    }

    public static final Parcelable.Creator<BibleListResult> CREATOR = new Parcelable.Creator<BibleListResult>() {
        @Override
        public BibleListResult createFromParcel(Parcel in) {
            return new BibleListResult(in);
        }

        @Override
        public BibleListResult[] newArray(int size) {
            return new BibleListResult[size];
        }
    };

    public List<BibleItem> getRecords() {
        return records;
    }

    public void setRecords(List<BibleItem> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a null marker, so createTypedArrayList gives back null, not an
        // empty list.
        dest.writeTypedList(records);
    }
}
