/*
 * Holds one page of results parsed from JSON: paging counters, the AnliItem records of the page, a
 * separate list of recommended DesignCase entries and a message string. As a Parcelable,
 * writeToParcel writes the three ints, the two typed lists and the string. The Parcel constructor
 * reads them back in that order, rebuilding list elements through AnliItem.CREATOR and
 * DesignCase.CREATOR.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;

import java.util.ArrayList;

public class AnliListResult implements Parcelable {
    public static final Creator<AnliListResult> CREATOR = new Creator<AnliListResult>() {
        @Override
        public AnliListResult createFromParcel(Parcel source) {
            return new AnliListResult(source);
        }

        @Override
        public AnliListResult[] newArray(int size) {
            return new AnliListResult[size];
        }
    };
    /**
     * The count over all pages, not the size of records; a total of 23 with a page_size of 10
     * spans three pages.
     */
    @JSONField(name = "total_records")
    private int totalRecords;

    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    @JSONField(name = "records")
    private ArrayList<AnliItem> records;

    /**
     * Recommended cases come under their own JSON key and are kept apart from records, so
     * iterating records never includes them.
     */
    @JSONField(name = "recommend_design_case_list")
    private ArrayList<DesignCase> recommendItems;

    @JSONField(name = "message")
    private String message;


    public AnliListResult() {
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

    public ArrayList<AnliItem> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<AnliItem> records) {
        this.records = records;
    }

    public void setRecommendItems(ArrayList<DesignCase> recommendItems) {
        this.recommendItems = recommendItems;
    }

    public ArrayList<DesignCase> getRecommendItems() {
        return recommendItems;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalRecords);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageSize);
        dest.writeTypedList(this.records);
        dest.writeTypedList(this.recommendItems);
        // The message is written last, after both lists, and the constructor reads it last as
        // well.
        dest.writeString(this.message);
    }

    /**
     * Each typed list must be read with its own element CREATOR and in the written order. Swapping
     * the two lists would decode DesignCase data as AnliItem.
     */
    protected AnliListResult(Parcel in) {
        this.totalRecords = in.readInt();
        this.pageIndex = in.readInt();
        this.pageSize = in.readInt();
        this.records = in.createTypedArrayList(AnliItem.CREATOR);
        this.recommendItems = in.createTypedArrayList(DesignCase.CREATOR);
        this.message = in.readString();
    }
}
