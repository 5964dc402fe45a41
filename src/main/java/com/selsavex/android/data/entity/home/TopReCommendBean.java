/*
 * Describes one entry of the top refresh panel: an id, a cover image URL, a label name and a
 * subtitle. The cover URL and label name are taken from snake_case JSON keys. The object can
 * travel in an Android Parcel, where writeToParcel and the Parcel constructor must keep the same
 * order: id, cover URL, label name, subtitle. toString prints all four fields.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 顶部换一换 界面
 */

public class TopReCommendBean implements Parcelable {

    private int id;
    @JSONField(name = "cover_image_url")
    private String coverImageUrl;
    @JSONField(name = "label_name")
    private String labelName;
    /**
     * This field and id have no JSONField, so they bind under their own names.
     */
    private String subtitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire layout is one int followed by three strings, and the Parcel constructor reads
        // it back in that order. Swapping two of the strings here would still read without error
        // but would put the values into the wrong fields.
        dest.writeInt(this.id);
        dest.writeString(this.coverImageUrl);
        dest.writeString(this.labelName);
        dest.writeString(this.subtitle);
    }

    public TopReCommendBean() {
    }

    protected TopReCommendBean(Parcel in) {
        this.id = in.readInt();
        this.coverImageUrl = in.readString();
        this.labelName = in.readString();
        this.subtitle = in.readString();
    }

    /**
     * Lets Parcel reads build instances of this class, including the typed-list read inside
     * TopReCommendResult.
     */
    public static final Parcelable.Creator<TopReCommendBean> CREATOR = new Parcelable.Creator<TopReCommendBean>() {
        @Override
        public TopReCommendBean createFromParcel(Parcel source) {
            return new TopReCommendBean(source);
        }

        @Override
        public TopReCommendBean[] newArray(int size) {
            return new TopReCommendBean[size];
        }
    };

    @Override
    public String toString() {
        return "TopReCommendBean{" +
                "id=" + id +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", labelName='" + labelName + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }
}
