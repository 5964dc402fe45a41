/*
 * Wraps a list of SpaceLabelBean records together with the inherited BaseRecordsResult state, and
 * supports Parcel transfer and a readable string form. The list is written after the base fields
 * and read back in that same order by the Parcel constructor, with SpaceLabelBean.CREATOR building
 * each element.
 */
package com.selsavex.android.data.entity.designcase;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

@SuppressLint("ParcelCreator")
public class SpaceLabelResult extends BaseRecordsResult {
    List<SpaceLabelBean> records;

    public List<SpaceLabelBean> getRecords() {
        return records;
    }

    public void setRecords(List<SpaceLabelBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "SpaceLabelResult{" +
                "records=" + records +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.records);
    }

    public SpaceLabelResult() {
    }

    protected SpaceLabelResult(Parcel in) {
        super(in);
        // This must come after super(in) so the list is read from the point where the base class
        // stopped reading.
        this.records = in.createTypedArrayList(SpaceLabelBean.CREATOR);
    }

    public static final Parcelable.Creator<SpaceLabelResult> CREATOR = new Parcelable.Creator<SpaceLabelResult>() {
        @Override
        public SpaceLabelResult createFromParcel(Parcel source) {
            return new SpaceLabelResult(source);
        }

        @Override
        public SpaceLabelResult[] newArray(int size) {
            return new SpaceLabelResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
