/*
 * Holds the state of a grab campaign: its begin time text, the list of bids available to grab,
 * whether the campaign has started and whether it is open, a seconds count, and behavior and
 * campaign identifiers. Because it extends the records base, Parcel writing first hands the
 * inherited fields to the superclass and then appends its own. The Parcel constructor reads them
 * back in that same sequence, rebuilding each bid through GrabBidItem.CREATOR.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class GrabCampaignResult extends BaseRecordsResult implements Parcelable {
    @JSONField(name = "begin_time")
    private String beginTime;
    @JSONField(name = "grab_campaign_bid_list")
    private List<GrabBidItem> grabBidList;
    @JSONField(name = "campaign_start")
    private boolean isCampaignStart;
    /**
     * With no JSON name override, this field is matched by its own name "seconds". It is held as a
     * long and written with writeLong.
     */
    private long seconds;
    @JSONField(name = "behavior_id")
    private String behaviorId;
    @JSONField(name = "campaign_id")
    private String campaignId;
    @JSONField(name = "is_open")
    private boolean isOpen;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public List<GrabBidItem> getGrabBidList() {
        return grabBidList;
    }

    public void setGrabBidList(List<GrabBidItem> grabBidList) {
        this.grabBidList = grabBidList;
    }

    public boolean isCampaignStart() {
        return isCampaignStart;
    }

    public void setCampaignStart(boolean campaignStart) {
        isCampaignStart = campaignStart;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public GrabCampaignResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.beginTime);
        // A null list is written as a length marker of -1, and createTypedArrayList then returns
        // null, so null and empty lists stay distinct after unparceling.
        dest.writeTypedList(this.grabBidList);
        dest.writeByte(this.isCampaignStart ? (byte) 1 : (byte) 0);
        dest.writeLong(this.seconds);
        dest.writeString(this.behaviorId);
        dest.writeString(this.campaignId);
        // Both booleans take one byte each, 1 or 0, and the constructor converts them back with !=
        // 0. Their positions around the long and the strings must match exactly between the two
        // methods.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
    }

    protected GrabCampaignResult(Parcel in) {
        super(in);
        this.beginTime = in.readString();
        this.grabBidList = in.createTypedArrayList(GrabBidItem.CREATOR);
        this.isCampaignStart = in.readByte() != 0;
        this.seconds = in.readLong();
        this.behaviorId = in.readString();
        this.campaignId = in.readString();
        this.isOpen = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GrabCampaignResult> CREATOR = new Parcelable.Creator<GrabCampaignResult>() {
        @Override
        public GrabCampaignResult createFromParcel(Parcel source) {
            return new GrabCampaignResult(source);
        }

        @Override
        public GrabCampaignResult[] newArray(int size) {
            return new GrabCampaignResult[size];
        }
    };
}
