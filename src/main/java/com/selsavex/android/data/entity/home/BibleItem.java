/*
 * Holds an image URL and a link URL read from the image_url and link_url JSON keys, and exposes
 * them through the BibleItemEntity getters. As a Parcelable it writes the two strings, image
 * first, and the Parcel constructor reads them back in that same order through CREATOR.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BibleItem implements BibleItemEntity,Parcelable {


    @JSONField(name = "image_url")
    private String imageUrl;
    @JSONField(name = "link_url")
    private String linkUrl;

    public BibleItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The image URL comes first; swapping these two writes without swapping the reads would
        // exchange the two URLs after a round trip.
        dest.writeString(this.imageUrl);
        dest.writeString(this.linkUrl);
    }

    protected BibleItem(Parcel in) {
        this.imageUrl = in.readString();
        this.linkUrl = in.readString();
    }

    public static final Creator<BibleItem> CREATOR = new Creator<BibleItem>() {
        @Override
        public BibleItem createFromParcel(Parcel source) {
            return new BibleItem(source);
        }

        @Override
        public BibleItem[] newArray(int size) {
            return new BibleItem[size];
        }
    };

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Returns whatever fastjson or the setter stored, which is null when the key was absent.
     */
    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }
}
