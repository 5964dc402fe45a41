/*
 * Adds a list of Picture records to BaseRecordsResult and keeps the list when the object is
 * parcelled. writeToParcel lets the superclass write its part first and then appends the records
 * as a typed list. The Parcel constructor mirrors this by calling super(in) before reading the
 * list, so the superclass part is always consumed first.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImageListResult extends BaseRecordsResult {
    private List<Picture> records;

    public List<Picture> getRecords() {
        return records;
    }

    public void setRecords(List<Picture> records) {
        this.records = records;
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

    public ImageListResult() {
    }

    protected ImageListResult(Parcel in) {
        super(in);
        // Picture.CREATOR rebuilds each element; a null list written by writeTypedList comes back
        // as null.
        this.records = in.createTypedArrayList(Picture.CREATOR);
    }

    public static final Parcelable.Creator<ImageListResult> CREATOR = new Parcelable.Creator<ImageListResult>() {
        public ImageListResult createFromParcel(Parcel source) {
            return new ImageListResult(source);
        }

        public ImageListResult[] newArray(int size) {
            return new ImageListResult[size];
        }
    };
}
