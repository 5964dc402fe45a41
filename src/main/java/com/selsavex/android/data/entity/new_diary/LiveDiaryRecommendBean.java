/*
 * A recommended diary shown under a diary detail, with title, cover, style and house type;
 * fastjson maps cover_url and house_type through JSONField and takes the other keys by field name.
 * The Parcel constructor reads the five strings in the order writeToParcel writes them, and
 * CREATOR lets Android rebuild single instances and arrays.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A recommended diary under a diary detail.
 */
public class LiveDiaryRecommendBean implements Parcelable {

    private String id;

    private String title;

    @JSONField(name = "cover_url")
    private String coverUrl;

    private String style;

    @JSONField(name = "house_type")
    private String houseType;

    public LiveDiaryRecommendBean() {
    }

    /**
     * Every field is a String, so reading them in another order would not fail but would put, say,
     * the title into id; keep this list aligned with writeToParcel.
     */
    protected LiveDiaryRecommendBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.style = in.readString();
        this.houseType = in.readString();
    }

    public static final Creator<LiveDiaryRecommendBean> CREATOR = new Creator<LiveDiaryRecommendBean>() {
        @Override
        public LiveDiaryRecommendBean createFromParcel(Parcel source) {
            return new LiveDiaryRecommendBean(source);
        }

        @Override
        public LiveDiaryRecommendBean[] newArray(int size) {
            return new LiveDiaryRecommendBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, title, coverUrl, style, houseType; the constructor relies on this
        // exact sequence.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
        dest.writeString(this.style);
        dest.writeString(this.houseType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
}
