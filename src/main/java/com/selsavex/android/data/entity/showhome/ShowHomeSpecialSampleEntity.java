/*
 * Holds one special card parsed by fastjson and implements Parcelable so it can be passed between
 * Android components. Four strings and one int go through the Parcel in a fixed order: id, title,
 * subTitle, coverImage, then rewardStatus. The Parcel constructor reads them back in that same
 * order.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A show-home special (topic) card.
 */
public class ShowHomeSpecialSampleEntity implements Parcelable {

    private String id;

    private String title;

    @JSONField(name = "sub_title")
    private String subTitle;

    @JSONField(name = "cover_image")
    private String coverImage;

    /**
     * Reward state as an int code, 0 when reward_status is absent. Unlike the strings, it never
     * comes back null.
     */
    @JSONField(name = "reward_status")
    private int rewardStatus;

    public ShowHomeSpecialSampleEntity() {
    }

    /**
     * The order must match writeToParcel exactly. A new field has to be added at the same place in
     * both, or later values shift into the wrong fields.
     */
    protected ShowHomeSpecialSampleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.coverImage = in.readString();
        this.rewardStatus = in.readInt();
    }

    /**
     * Android uses this to rebuild cards, and arrays of them, from a Parcel. It must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ShowHomeSpecialSampleEntity> CREATOR = new Creator<ShowHomeSpecialSampleEntity>() {
        @Override
        public ShowHomeSpecialSampleEntity createFromParcel(Parcel source) {
            return new ShowHomeSpecialSampleEntity(source);
        }

        @Override
        public ShowHomeSpecialSampleEntity[] newArray(int size) {
            return new ShowHomeSpecialSampleEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.coverImage);
        dest.writeInt(this.rewardStatus);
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }
}
