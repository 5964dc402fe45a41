/*
 * Holds one page of recommended strategy items together with its paging numbers, read from
 * "total_records", "page_index" and "page_size". The class is Parcelable: it writes the three ints
 * and then the list, and its Parcel constructor reads them back in that same order.
 */
package com.selsavex.android.data.entity.alipay;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.strategy.RecmdStrategyItem;

import java.util.List;

public class RecmdResult implements Parcelable {

    @JSONField(name = "total_records")
    private int totalRecords;
    @JSONField(name = "page_index")
    private int pageIndex;
    @JSONField(name = "page_size")
    private int pageSize;
    private List<RecmdStrategyItem> records;

    public RecmdResult() {
    }

    protected RecmdResult(Parcel in) {
        totalRecords = in.readInt();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        // Uses RecmdStrategyItem.CREATOR to rebuild each element; a list written as null by
        // writeTypedList comes back as null, not as an empty list.
        records = in.createTypedArrayList(RecmdStrategyItem.CREATOR);
    }

    public static final Creator<RecmdResult> CREATOR = new Creator<RecmdResult>() {
        @Override
        public RecmdResult createFromParcel(Parcel in) {
            return new RecmdResult(in);
        }

        @Override
        public RecmdResult[] newArray(int size) {
            return new RecmdResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with the Parcel constructor: totalRecords, pageIndex, pageSize,
        // then records.
        dest.writeInt(totalRecords);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeTypedList(records);
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<RecmdStrategyItem> getRecords() {
        return records;
    }

    public void setRecords(List<RecmdStrategyItem> records) {
        this.records = records;
    }

}
