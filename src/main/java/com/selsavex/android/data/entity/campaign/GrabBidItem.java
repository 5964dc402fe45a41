/*
 * Describes one bid in a grab list: a nick name, city, budget, area, whether it has been grabbed,
 * and two identifiers, each bound to a snake_case JSON key where the names differ. The object
 * round-trips through an Android Parcel by writing its seven values in a fixed order that the
 * Parcel constructor reads back identically.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class GrabBidItem implements Parcelable {
    @JSONField(name = "nick_name")
    private String nickName;
    private String city;
    /**
     * Budget and area are kept as the strings received, and no numeric parsing happens here.
     */
    private String budget;
    private String area;
    @JSONField(name = "is_grabbed")
    private boolean isGrabbed;
    @JSONField(name = "bid_id")
    private String bidId;
    @JSONField(name = "grab_campaign_bid_id")
    private String grabCampaignBidId;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isGrabbed() {
        return isGrabbed;
    }

    public void setGrabbed(boolean grabbed) {
        isGrabbed = grabbed;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getGrabCampaignBidId() {
        return grabCampaignBidId;
    }

    public void setGrabCampaignBidId(String grabCampaignBidId) {
        this.grabCampaignBidId = grabCampaignBidId;
    }

    public GrabBidItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeString(this.city);
        dest.writeString(this.budget);
        dest.writeString(this.area);
        // The flag is stored as one byte, 1 for true and 0 for false. Reading treats any nonzero
        // byte as true.
        dest.writeByte(this.isGrabbed ? (byte) 1 : (byte) 0);
        dest.writeString(this.bidId);
        dest.writeString(this.grabCampaignBidId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. A new field has to be inserted at
     * the same position in both methods, or every later value shifts into the wrong field.
     */
    protected GrabBidItem(Parcel in) {
        this.nickName = in.readString();
        this.city = in.readString();
        this.budget = in.readString();
        this.area = in.readString();
        this.isGrabbed = in.readByte() != 0;
        this.bidId = in.readString();
        this.grabCampaignBidId = in.readString();
    }

    public static final Parcelable.Creator<GrabBidItem> CREATOR = new Parcelable.Creator<GrabBidItem>() {
        @Override
        public GrabBidItem createFromParcel(Parcel source) {
            return new GrabBidItem(source);
        }

        @Override
        public GrabBidItem[] newArray(int size) {
            return new GrabBidItem[size];
        }
    };
}
