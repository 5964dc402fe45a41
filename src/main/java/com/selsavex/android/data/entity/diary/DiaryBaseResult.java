/*
 * Holds the coin_qualified flag and a status string from a diary call and passes them as a
 * Parcelable, writing the boolean as one byte before the string.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DiaryBaseResult implements Parcelable {

    /**
     * The coin_qualified JSON key maps here; the field stays false when the key is absent.
     */
    @JSONField(name = "coin_qualified")
    private boolean coinQualified;
    private String status;

    public boolean isCoinQualified() {
        return coinQualified;
    }

    public void setCoinQualified(boolean coinQualified) {
        this.coinQualified = coinQualified;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DiaryBaseResult() {
    }

    protected DiaryBaseResult(Parcel in) {
        // Any nonzero byte reads as true, though writeToParcel writes only 1 or 0. The byte comes
        // before the string on both sides.
        this.coinQualified = in.readByte() != 0;
        this.status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.coinQualified ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiaryBaseResult> CREATOR = new Creator<DiaryBaseResult>() {
        @Override
        public DiaryBaseResult createFromParcel(Parcel source) {
            return new DiaryBaseResult(source);
        }

        @Override
        public DiaryBaseResult[] newArray(int size) {
            return new DiaryBaseResult[size];
        }
    };
}
