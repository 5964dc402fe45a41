/*
 * Holds a diary picture's url, size and position. It carries these through a Parcel by writing the
 * four fields in a fixed order, which the Parcel constructor reads back the same way. DiaryItem
 * uses it both for a single image and for its image list.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a diary entry with its size and its position among all pictures of the diary.
 */
public class PositionPicture implements Parcelable {

    private String url;

    private int width;

    private int height;

    /**
     * Set to 0 when the JSON omits it, so a missing value cannot be told apart from 0.
     */
    private int position;

    public PositionPicture() {
    }

    /**
     * The order is url, width, height, position; writeToParcel must keep the same order.
     */
    protected PositionPicture(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.position = in.readInt();
    }

    /**
     * DiaryItem passes this to createTypedArrayList to rebuild its image list.
     */
    public static final Creator<PositionPicture> CREATOR = new Creator<PositionPicture>() {
        @Override
        public PositionPicture createFromParcel(Parcel source) {
            return new PositionPicture(source);
        }

        @Override
        public PositionPicture[] newArray(int size) {
            return new PositionPicture[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.position);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
