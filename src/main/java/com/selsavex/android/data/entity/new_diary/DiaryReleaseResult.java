/*
 * Result of releasing a diary: the new diary's id on top of the BaseResult fields. The Parcel
 * constructor calls super(in) before reading id, and writeToParcel calls super.writeToParcel
 * before writing it, so the base fields come ahead of id in the Parcel.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;

import com.selsavex.android.data.entity.BaseResult;

/**
 * Answer of releasing a diary: the id of the diary.
 */
public class DiaryReleaseResult extends BaseResult {

    private String id;

    public DiaryReleaseResult() {
    }

    protected DiaryReleaseResult(Parcel in) {
        super(in);
        // id is read only after the base class has consumed its part of the Parcel, matching the
        // write order below.
        this.id = in.readString();
    }

    public static final Creator<DiaryReleaseResult> CREATOR = new Creator<DiaryReleaseResult>() {
        @Override
        public DiaryReleaseResult createFromParcel(Parcel source) {
            return new DiaryReleaseResult(source);
        }

        @Override
        public DiaryReleaseResult[] newArray(int size) {
            return new DiaryReleaseResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
