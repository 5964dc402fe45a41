/*
 * Holds a campaign history response, mapping the "campaign_group_by_month_map_list" JSON key to a
 * list of per-month groups on top of the inherited records fields. Parcel writing hands the base
 * fields to the superclass first and then appends the group list. The Parcel constructor reads
 * them in that same order.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class CampaignHistoryListResult extends BaseRecordsResult implements Parcelable {

    @JSONField(name = "campaign_group_by_month_map_list")
    private List<CampaignHistoryGroupItem> campaignMapList;

    public List<CampaignHistoryGroupItem> getCampaignMapList() {
        return campaignMapList;
    }

    public void setCampaignMapList(List<CampaignHistoryGroupItem> campaignMapList) {
        this.campaignMapList = campaignMapList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first so that super(in) in the Parcel constructor consumes exactly what
        // was written here before the group list is read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.campaignMapList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CampaignHistoryListResult() {
    }

    protected CampaignHistoryListResult(Parcel in) {
        super(in);
        this.campaignMapList = in.createTypedArrayList(CampaignHistoryGroupItem.CREATOR);
    }

    public static final Parcelable.Creator<CampaignHistoryListResult> CREATOR = new Parcelable.Creator<CampaignHistoryListResult>() {
        @Override
        public CampaignHistoryListResult createFromParcel(Parcel source) {
            return new CampaignHistoryListResult(source);
        }

        @Override
        public CampaignHistoryListResult[] newArray(int size) {
            return new CampaignHistoryListResult[size];
        }
    };
}
