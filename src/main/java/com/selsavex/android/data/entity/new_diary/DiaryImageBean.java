/*
 * Holds an image url, two ints named h and w, and a position, with plain accessors, a debug string
 * and Parcel support that writes and reads all four values in one fixed sequence.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;
import android.os.Parcelable;

public class DiaryImageBean  implements Parcelable {
    private String url;
    private int h;
    private int w;
    private int position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "DiaryImageBean{" +
                "url='" + url + '\'' +
                ", h=" + h +
                ", w=" + w +
                ", position=" + position +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence url, h, w, position must match the Parcel constructor. Because h and w are
        // both ints, swapping them in only one of the two methods would raise no error but would
        // silently exchange their values.
        dest.writeString(this.url);
        dest.writeInt(this.h);
        dest.writeInt(this.w);
        dest.writeInt(this.position);
    }

    public DiaryImageBean() {
    }

    protected DiaryImageBean(Parcel in) {
        this.url = in.readString();
        this.h = in.readInt();
        this.w = in.readInt();
        this.position = in.readInt();
    }

    /**
     * Rebuilds instances for Parcel readers through the protected constructor. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DiaryImageBean> CREATOR = new Parcelable.Creator<DiaryImageBean>() {
        @Override
        public DiaryImageBean createFromParcel(Parcel source) {
            return new DiaryImageBean(source);
        }

        @Override
        public DiaryImageBean[] newArray(int size) {
            return new DiaryImageBean[size];
        }
    };
}
