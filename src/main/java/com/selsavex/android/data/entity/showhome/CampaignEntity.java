/*
 * Holds one campaign from the server plus a selection flag for the release page. It moves all five
 * fields through a Parcel so a chosen campaign can be handed between screens. fastjson fills
 * joinCount and rewardStatus from snake_case keys, while id and title match by name.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A show-home campaign (topic) a show-home can join; selected marks the choice on the release page.
 */
public class CampaignEntity implements Parcelable {

    private String id;

    private String title;

    @JSONField(name = "join_count")
    private int joinCount;

    /**
     * Reward state as an int code from reward_status, read as is. It is 0 when the key is absent.
     */
    @JSONField(name = "reward_status")
    private int rewardStatus;

    /**
     * UI state for the release page's choice. It travels through the Parcel too, so a selection
     * survives being passed on.
     */
    private boolean selected;

    public CampaignEntity() {
    }

    protected CampaignEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.joinCount = in.readInt();
        this.rewardStatus = in.readInt();
        // The flag comes back from a single byte, and any non-zero byte reads as true.
        this.selected = in.readByte() != 0;
    }

    public static final Creator<CampaignEntity> CREATOR = new Creator<CampaignEntity>() {
        @Override
        public CampaignEntity createFromParcel(Parcel source) {
            return new CampaignEntity(source);
        }

        @Override
        public CampaignEntity[] newArray(int size) {
            return new CampaignEntity[size];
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
        dest.writeInt(this.joinCount);
        dest.writeInt(this.rewardStatus);
        // The boolean goes out as one byte, 1 or 0, which the Parcel constructor turns back into
        // true or false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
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

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
