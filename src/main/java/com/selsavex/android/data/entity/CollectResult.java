/*
 * Carries one flag telling whether an item is collected. The flag is read from the JSON key
 * is_collected and passed through a Parcel as a single byte.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CollectResult implements Parcelable {
    @JSONField(name = "is_collected")
    private boolean isCollected;

    public CollectResult() {
    }

    protected CollectResult(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.isCollected = in.readByte() != 0;
    }

    public static final Creator<CollectResult> CREATOR = new Creator<CollectResult>() {
        @Override
        public CollectResult createFromParcel(Parcel in) {
            return new CollectResult(in);
        }

        @Override
        public CollectResult[] newArray(int size) {
            return new CollectResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as exactly one byte, 1 for true and 0 for false, so the Parcel constructor must
        // consume exactly one byte.
        dest.writeByte((byte) (this.isCollected ? 1 : 0));
    }

    public boolean isCollected() {
        return this.isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }
}
