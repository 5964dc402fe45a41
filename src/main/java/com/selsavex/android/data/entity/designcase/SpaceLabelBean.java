/*
 * Holds a space label parsed from JSON and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the five fields in a fixed order and the Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.selsavex.android.data.entity.designcase;

import com.alibaba.fastjson.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A space label of a design case picture.
 */
public class SpaceLabelBean implements Parcelable {

    private String id;

    private String name;
    @JSONField(name = "image_url")
    private String imageUrl;
    /**
     * Size of the image; both values are 0 when the JSON omits them.
     */
    @JSONField(name = "img_width")
    private int imgWidth;
    @JSONField(name = "img_height")
    private int imgHeight;

    public SpaceLabelBean() {
    }

    /**
     * Reads id, name and imageUrl, then width and height; any reordering here or in writeToParcel
     * would mix strings and ints on read.
     */
    protected SpaceLabelBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.imgWidth = in.readInt();
        this.imgHeight = in.readInt();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; it must keep the exact
     * field name CREATOR to be found.
     */
    public static final Creator<SpaceLabelBean> CREATOR = new Creator<SpaceLabelBean>() {
        @Override
        public SpaceLabelBean createFromParcel(Parcel source) {
            return new SpaceLabelBean(source);
        }

        @Override
        public SpaceLabelBean[] newArray(int size) {
            return new SpaceLabelBean[size];
        }
    };

    /**
     * Returns 0 because none of the fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
