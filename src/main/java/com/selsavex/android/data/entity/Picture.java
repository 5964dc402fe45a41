/*
 * Describes one image by its address and original pixel size, plus the photo's tag names and
 * filter name. fastjson maps url, width, height and filterType from the keys named on them, and
 * labels keeps its own field name as its key. The object moves between screens as a Parcelable:
 * writeToParcel writes it, and CREATOR rebuilds it through the Parcel constructor in the same
 * order.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一张图片：地址与原图宽高；发布晒家时还带上照片标签与滤镜名。
 */
public class Picture implements Parcelable {

    @JSONField(name = "image_url")
    private String url;

    @JSONField(name = "img_width")
    private int width;

    @JSONField(name = "img_height")
    private int height;

    /**
     * 逗号分隔的标签名，编辑照片时写入。
     */
    private String labels;

    @JSONField(name = "filter_type")
    private String filterType;

    public Picture() {
    }

    /**
     * Reads url, width, height, labels and filterType in exactly the order writeToParcel writes
     * them. A mismatch would shift strings and ints into the wrong fields.
     */
    protected Picture(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        labels = in.readString();
        filterType = in.readString();
    }

    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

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

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(labels);
        dest.writeString(filterType);
    }
}
