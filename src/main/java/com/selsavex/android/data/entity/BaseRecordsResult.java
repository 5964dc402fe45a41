package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Base for paged list responses: BaseResult's status and message plus the paging counters. The
 * records themselves are declared by each subclass, which parcels them after calling
 * super.writeToParcel.
 */
public class BaseRecordsResult extends BaseResult implements Parcelable {

    /**
     * Total across all pages, not the size of the current page.
     */
    @JSONField(name = "total_records")
    private int totalRecords;

    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    public BaseRecordsResult() {
    }

    /**
     * Reads BaseResult's fields first, then the three counters, in writeToParcel's order.
     */
    protected BaseRecordsResult(Parcel in) {
        super(in);
        totalRecords = in.readInt();
        pageIndex = in.readInt();
        pageSize = in.readInt();
    }

    /**
     * status and message are BaseResult fields; this class only adds getters for them.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Same value as getTotalRecords.
     */
    public int getTotal() {
        return totalRecords;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These three writes must match the reads in the constructor; changing one side alone
        // shifts every later field, including the subclass records.
        dest.writeInt(totalRecords);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
    }

    /**
     * This CREATOR rebuilds only the base fields. A subclass needs its own CREATOR, or its records
     * are lost.
     */
    public static final Creator<BaseRecordsResult> CREATOR = new Creator<BaseRecordsResult>() {
        @Override
        public BaseRecordsResult createFromParcel(Parcel in) {
            return new BaseRecordsResult(in);
        }

        @Override
        public BaseRecordsResult[] newArray(int size) {
            return new BaseRecordsResult[size];
        }
    };
}
