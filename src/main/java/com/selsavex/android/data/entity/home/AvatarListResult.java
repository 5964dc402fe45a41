/*
 * Adds a list of avatar url strings to BaseResult and extends its Parcel support: both directions
 * handle the base fields first and then the string list.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * A list of user avatar urls.
 */
public class AvatarListResult extends BaseResult {

    private List<String> records;

    public AvatarListResult() {
    }

    protected AvatarListResult(Parcel in) {
        // super(in) must come first so the base fields are read in the order super.writeToParcel
        // wrote them.
        super(in);
        // createStringArrayList returns null when a null list was written.
        this.records = in.createStringArrayList();
    }

    public static final Creator<AvatarListResult> CREATOR = new Creator<AvatarListResult>() {
        @Override
        public AvatarListResult createFromParcel(Parcel source) {
            return new AvatarListResult(source);
        }

        @Override
        public AvatarListResult[] newArray(int size) {
            return new AvatarListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.records);
    }

    public List<String> getRecords() {
        return records;
    }

    public void setRecords(List<String> records) {
        this.records = records;
    }
}
