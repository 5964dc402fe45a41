/*
 * Holds one page of a paged list: the total record count, the page index and size, and the FeedMsg
 * entries, filled by fastjson from the JSON keys named in each JSONField. The object also travels
 * through an Android Parcel. writeToParcel writes the three ints and then the typed list, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. A change to
 * the order on one side must be mirrored on the other, or values land in the wrong fields.
 */
package com.selsavex.android.data.entity.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class FeedMsgList implements Parcelable {
    public static final Creator<FeedMsgList> CREATOR = new Creator<FeedMsgList>() {
        @Override
        public FeedMsgList createFromParcel(Parcel source) {
            return new FeedMsgList(source);
        }

        @Override
        public FeedMsgList[] newArray(int size) {
            return new FeedMsgList[size];
        }
    };
    /**
     * Read from the JSON as given, not computed from feedMsgs, so the two can differ; for example,
     * a total of 45 with a page size of 10 means five pages.
     */
    @JSONField(name = "total_records")
    private int totalCount;

    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    @JSONField(name = "records")
    private ArrayList<FeedMsg> feedMsgs;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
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

    public ArrayList<FeedMsg> getFeedMsgs() {
        return feedMsgs;
    }

    public void setFeedMsgs(ArrayList<FeedMsg> feedMsgs) {
        this.feedMsgs = feedMsgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalCount);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageSize);
        // A null list is written as a marker, and createTypedArrayList turns it back into null
        // rather than into an empty list.
        dest.writeTypedList(this.feedMsgs);
    }

    public FeedMsgList() {
    }

    protected FeedMsgList(Parcel in) {
        this.totalCount = in.readInt();
        this.pageIndex = in.readInt();
        this.pageSize = in.readInt();
        this.feedMsgs = in.createTypedArrayList(FeedMsg.CREATOR);
    }
}
