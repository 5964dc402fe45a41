/*
 * Banner of a guide page, with image_url mapped to imageUrl and address taken by its own name.
 * Both strings are written and read in the same order, imageUrl then address, and CREATOR rebuilds
 * the banner from a Parcel.
 */
package com.selsavex.android.data.entity.new_strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The banner of a guide page: picture and link.
 */
public class StrategyBanner implements Parcelable {

    @JSONField(name = "image_url")
    private String imageUrl;

    /**
     * No JSONField, so fastjson binds it by the name address; it holds the banner's link as a
     * plain string that nothing here parses.
     */
    private String address;

    public StrategyBanner() {
    }

    protected StrategyBanner(Parcel in) {
        this.imageUrl = in.readString();
        this.address = in.readString();
    }

    public static final Creator<StrategyBanner> CREATOR = new Creator<StrategyBanner>() {
        @Override
        public StrategyBanner createFromParcel(Parcel source) {
            return new StrategyBanner(source);
        }

        @Override
        public StrategyBanner[] newArray(int size) {
            return new StrategyBanner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.address);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
