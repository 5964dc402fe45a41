/*
 * Parcelable entry with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip through CREATOR yields a fresh empty instance.
 */
package com.selsavex.android.data.entity.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A diary entry of the home bean list. No caller reads its fields yet.
 */
public class DiaryBean implements Parcelable {

    public DiaryBean() {
    }

    /**
     * Consumes no bytes, which keeps it in step with the empty writeToParcel below.
     */
    protected DiaryBean(Parcel in) {
    }

    public static final Creator<DiaryBean> CREATOR = new Creator<DiaryBean>() {
        @Override
        public DiaryBean createFromParcel(Parcel source) {
            return new DiaryBean(source);
        }

        @Override
        public DiaryBean[] newArray(int size) {
            return new DiaryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
