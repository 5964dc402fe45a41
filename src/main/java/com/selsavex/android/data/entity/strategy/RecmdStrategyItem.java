/*
 * Holds one recommended guide card: an id, a type, a title, a cover image and three counters.
 * fastjson maps its snake_case JSON keys onto these fields, and the card can be passed through a
 * Parcel. writeToParcel and the Parcel constructor handle the seven fields in one fixed order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A recommended guide.
 */
public class RecmdStrategyItem implements Parcelable {

    private int id;

    private int type;

    private String title;

    /**
     * fastjson reads and writes this field under the key cover_img, not coverImg; the three
     * counters below are renamed the same way.
     */
    @JSONField(name = "cover_img")
    private String coverImg;

    @JSONField(name = "view_count")
    private int viewCount;

    @JSONField(name = "collect_count")
    private int collectCount;

    @JSONField(name = "product_count")
    private int productCount;

    public RecmdStrategyItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, int, string, string,
     * int, int, int). Adding or reordering a field on one side only shifts every later read and
     * yields wrong values.
     */
    protected RecmdStrategyItem(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        this.coverImg = in.readString();
        this.viewCount = in.readInt();
        this.collectCount = in.readInt();
        this.productCount = in.readInt();
    }

    public static final Creator<RecmdStrategyItem> CREATOR = new Creator<RecmdStrategyItem>() {
        @Override
        public RecmdStrategyItem createFromParcel(Parcel source) {
            return new RecmdStrategyItem(source);
        }

        @Override
        public RecmdStrategyItem[] newArray(int size) {
            return new RecmdStrategyItem[size];
        }
    };

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the only format shared with the Parcel constructor, so change both
        // together.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.coverImg);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.collectCount);
        dest.writeInt(this.productCount);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}
