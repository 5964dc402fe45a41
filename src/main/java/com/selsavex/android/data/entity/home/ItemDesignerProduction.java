/*
 * Holds the cover url of one designer work, read from cover_url in JSON and carried across
 * components as a one-field Parcelable.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One work of a recommended designer: its cover.
 */
public class ItemDesignerProduction implements Parcelable {

    @JSONField(name = "cover_url")
    private String coverUrl;

    public ItemDesignerProduction() {
    }

    /**
     * Reads the single string writeToParcel writes; a null url comes back as null.
     */
    protected ItemDesignerProduction(Parcel in) {
        this.coverUrl = in.readString();
    }

    public static final Creator<ItemDesignerProduction> CREATOR = new Creator<ItemDesignerProduction>() {
        @Override
        public ItemDesignerProduction createFromParcel(Parcel source) {
            return new ItemDesignerProduction(source);
        }

        @Override
        public ItemDesignerProduction[] newArray(int size) {
            return new ItemDesignerProduction[size];
        }
    };

    /**
     * Returns 0 because the object holds no file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverUrl);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
