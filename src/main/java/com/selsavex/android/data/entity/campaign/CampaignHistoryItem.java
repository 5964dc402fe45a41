/*
 * Holds one finished grab campaign as the server lists it. beginTime is kept as the raw string the
 * server sends, and grabCount is read from "grab_count". It is Parcelable so a list of these can
 * be handed to another screen. writeToParcel and the Parcel constructor share one field order, and
 * CREATOR rebuilds each item through that constructor.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One past grab campaign: when it began, its title, how many orders it had and how many of them
 * were grabbed.
 */
public class CampaignHistoryItem implements Parcelable {

    @JSONField(name = "begin_time")
    private String beginTime;

    private String title;

    /**
     * total and grabCount are plain counts, and nothing here keeps grabCount at or below total.
     */
    private int total;

    @JSONField(name = "grab_count")
    private int grabCount;

    public CampaignHistoryItem() {
    }

    /**
     * Reads beginTime, title, total, grabCount, matching writeToParcel. Swapping the two ints
     * would silently exchange total and grabCount.
     */
    protected CampaignHistoryItem(Parcel in) {
        beginTime = in.readString();
        title = in.readString();
        total = in.readInt();
        grabCount = in.readInt();
    }

    public static final Creator<CampaignHistoryItem> CREATOR = new Creator<CampaignHistoryItem>() {
        @Override
        public CampaignHistoryItem createFromParcel(Parcel in) {
            return new CampaignHistoryItem(in);
        }

        @Override
        public CampaignHistoryItem[] newArray(int size) {
            return new CampaignHistoryItem[size];
        }
    };

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getGrabCount() {
        return grabCount;
    }

    public void setGrabCount(int grabCount) {
        this.grabCount = grabCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is string, string, int, int, and it must not change without the same change
     * in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(beginTime);
        dest.writeString(title);
        dest.writeInt(total);
        dest.writeInt(grabCount);
    }
}
