/*
 * Groups campaign history entries under a month number and flattens them into an Android Parcel as
 * a typed list followed by an int. The Parcel constructor reads them back in the same order,
 * rebuilding each entry through CampaignHistoryItem.CREATOR. It declares no JSON key mappings of
 * its own.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CampaignHistoryGroupItem implements Parcelable {
    private List<CampaignHistoryItem> campaignGroupByMonthList;
    private int month;

    public List<CampaignHistoryItem> getCampaignGroupByMonthList() {
        return campaignGroupByMonthList;
    }

    public void setCampaignGroupByMonthList(List<CampaignHistoryItem> campaignMapList) {
        this.campaignGroupByMonthList = campaignMapList;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay in step with the Parcel constructor: the list is written before the
        // month, so swapping the order on either side makes the month get read as list data.
        dest.writeTypedList(this.campaignGroupByMonthList);
        dest.writeInt(this.month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CampaignHistoryGroupItem() {
    }

    protected CampaignHistoryGroupItem(Parcel in) {
        this.campaignGroupByMonthList = in.createTypedArrayList(CampaignHistoryItem.CREATOR);
        this.month = in.readInt();
    }

    public static final Parcelable.Creator<CampaignHistoryGroupItem> CREATOR = new Parcelable.Creator<CampaignHistoryGroupItem>() {
        @Override
        public CampaignHistoryGroupItem createFromParcel(Parcel source) {
            return new CampaignHistoryGroupItem(source);
        }

        @Override
        public CampaignHistoryGroupItem[] newArray(int size) {
            return new CampaignHistoryGroupItem[size];
        }
    };
}
