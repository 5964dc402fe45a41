/*
 * Holds a list of DiarySectionBean records on top of BaseResult, and passes that list, and nothing
 * else, through a Parcel.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

public class DiarySectionListResult extends BaseResult implements Parcelable {
    private List<DiarySectionBean> records;

    public List<DiarySectionBean> getRecords() {
        return records;
    }

    public void setRecords(List<DiarySectionBean> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the length and then each section's own fields. A null list is
        // written as -1, and the constructor's createTypedArrayList turns it back into null.
        dest.writeTypedList(this.records);
    }

    public DiarySectionListResult() {
    }

    protected DiarySectionListResult(Parcel in) {
        this.records = in.createTypedArrayList(DiarySectionBean.CREATOR);
    }

    public static final Parcelable.Creator<DiarySectionListResult> CREATOR = new Parcelable.Creator<DiarySectionListResult>() {
        @Override
        public DiarySectionListResult createFromParcel(Parcel source) {
            return new DiarySectionListResult(source);
        }

        @Override
        public DiarySectionListResult[] newArray(int size) {
            return new DiarySectionListResult[size];
        }
    };
}
