/*
 * Holds a JSON list of DailyInfoItem quotes with a quote count, and parcels both so the result can
 * be passed between Android components.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.DailyInfoItem;

import java.util.List;

public class DailyQuoteInfoResult implements Parcelable {
    @JSONField(name = "quote_list")
    private List<DailyInfoItem> quotList;
    @JSONField(name = "quote_count")
    private int quoteCount;

    public DailyQuoteInfoResult() {
    }

    public List<DailyInfoItem> getQuotList() {
        return quotList;
    }

    public void setQuotList(List<DailyInfoItem> quotList) {
        this.quotList = quotList;
    }

    public int getQuoteCount() {
        return quoteCount;
    }

    public void setQuoteCount(int quoteCount) {
        this.quoteCount = quoteCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count is written before the list, the reverse of declaration order, and the Parcel
        // constructor reads them in this same order.
        dest.writeInt(this.quoteCount);
        dest.writeTypedList(this.quotList);
    }

    protected DailyQuoteInfoResult(Parcel in) {
        this.quoteCount = in.readInt();
        // Returns null when a null list was written.
        this.quotList = in.createTypedArrayList(DailyInfoItem.CREATOR);
    }

    public static final Creator<DailyQuoteInfoResult> CREATOR = new Creator<DailyQuoteInfoResult>() {
        @Override
        public DailyQuoteInfoResult createFromParcel(Parcel source) {
            return new DailyQuoteInfoResult(source);
        }

        @Override
        public DailyQuoteInfoResult[] newArray(int size) {
            return new DailyQuoteInfoResult[size];
        }
    };
}
