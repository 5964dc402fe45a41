/*
 * Holds a banner's cover URL and target page string, which fastjson reads from cover_url and
 * target_page. It is Parcelable so that a list of banners can travel inside
 * DesignCaseBannerResult. Both strings are written and read in the same order, coverUrl then
 * targetPage, and toString prints both of them.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DesignCaseBannerEntity implements Parcelable {

    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "target_page")
    private String targetPage;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, for example coverUrl='null'.
        return "DesignCaseBannerEntity{" +
                "coverUrl='" + coverUrl + '\'' +
                ", targetPage='" + targetPage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, and either value may be null because
        // writeString keeps null.
        dest.writeString(this.coverUrl);
        dest.writeString(this.targetPage);
    }

    public DesignCaseBannerEntity() {
    }

    protected DesignCaseBannerEntity(Parcel in) {
        this.coverUrl = in.readString();
        this.targetPage = in.readString();
    }

    public static final Parcelable.Creator<DesignCaseBannerEntity> CREATOR = new Parcelable.Creator<DesignCaseBannerEntity>() {
        @Override
        public DesignCaseBannerEntity createFromParcel(Parcel source) {
            return new DesignCaseBannerEntity(source);
        }

        @Override
        public DesignCaseBannerEntity[] newArray(int size) {
            return new DesignCaseBannerEntity[size];
        }
    };
}
