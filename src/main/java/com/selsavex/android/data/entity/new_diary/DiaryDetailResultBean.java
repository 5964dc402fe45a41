/*
 * Wraps a detail response. fastjson fills status_code and the live_diary object, and the Parcel
 * methods carry both, with the nested DiaryDetailBean written through its own writeToParcel.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class DiaryDetailResultBean extends BaseResult implements Parcelable {
    @JSONField(name = "status_code")
    private int statusCode;

    @JSONField(name = "live_diary")
    private DiaryDetailBean liveDiary;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public DiaryDetailBean getLiveDiary() {
        return liveDiary;
    }

    public void setLiveDiary(DiaryDetailBean liveDiary) {
        this.liveDiary = liveDiary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two fields declared here are written, so anything held by BaseResult does not
        // cross the Parcel. The int goes first, and the constructor reads it before the nested
        // diary.
        dest.writeInt(this.statusCode);
        dest.writeParcelable(this.liveDiary, flags);
    }

    public DiaryDetailResultBean() {
    }

    protected DiaryDetailResultBean(Parcel in) {
        this.statusCode = in.readInt();
        // A null liveDiary is read back as null.
        this.liveDiary = in.readParcelable(DiaryDetailBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<DiaryDetailResultBean> CREATOR = new Parcelable.Creator<DiaryDetailResultBean>() {
        @Override
        public DiaryDetailResultBean createFromParcel(Parcel source) {
            return new DiaryDetailResultBean(source);
        }

        @Override
        public DiaryDetailResultBean[] newArray(int size) {
            return new DiaryDetailResultBean[size];
        }
    };
}
