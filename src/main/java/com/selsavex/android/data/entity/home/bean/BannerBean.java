/*
 * Describes one banner or icon tile parsed from JSON. Only the image url needs a mapped key,
 * banner_url; the other fields match their JSON names. It also moves through Android Parcels:
 * writeToParcel and the Parcel constructor handle the five fields in one fixed order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.selsavex.android.data.entity.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One banner or icon entry: image, target url, title, and an optional count badge.
 */
public class BannerBean implements Parcelable {

    @JSONField(name = "banner_url")
    private String bannerUrl;

    private String id;

    private String title;

    private String url;

    /**
     * Badge count. It is 0 when the JSON has none, and also when the entry is built with the
     * four-argument constructor, which leaves it unset.
     */
    private int count;

    public BannerBean() {
    }

    public BannerBean(String bannerUrl, String id, String title, String url) {
        this.bannerUrl = bannerUrl;
        this.id = id;
        this.title = title;
        this.url = url;
    }

    /**
     * Reads in the order writeToParcel writes: four strings, then the count. Changing one side
     * alone shifts every value after it.
     */
    protected BannerBean(Parcel in) {
        this.bannerUrl = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.count = in.readInt();
    }

    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel source) {
            return new BannerBean(source);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bannerUrl);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeInt(this.count);
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
