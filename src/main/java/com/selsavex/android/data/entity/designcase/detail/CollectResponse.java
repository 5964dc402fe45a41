/*
 * Holds the collection state of one design case: whether it is collected, the total count as text
 * and the case id, read from JSON through the JSONField keys. writeToParcel writes the total
 * count, the flag and the id in that order, and the Parcel constructor reads them back in the same
 * order.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CollectResponse implements Parcelable {

    /**
     * The total is kept as a String, so no numeric parsing happens here and it travels with
     * writeString.
     */
    @JSONField(name = "total_count")
    private String totalCount;
    /**
     * Filled from the has_added key; the Java name differs from the JSON name, and only the
     * annotation links the two.
     */
    @JSONField(name = "has_added")
    private boolean isCollected;
    @JSONField(name = "design_case_id")
    private String designCaseId;

    public String getDesignCaseId() {
        return designCaseId;
    }

    public void setDesignCaseId(String designCaseId) {
        this.designCaseId = designCaseId;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean collected) {
        isCollected = collected;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalCount);
        // The flag travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isCollected ? (byte) 1 : (byte) 0);
        dest.writeString(this.designCaseId);
    }

    public CollectResponse() {
    }

    protected CollectResponse(Parcel in) {
        this.totalCount = in.readString();
        // Any non-zero byte reads back as true.
        this.isCollected = in.readByte() != 0;
        this.designCaseId = in.readString();
    }

    public static final Parcelable.Creator<CollectResponse> CREATOR = new Parcelable.Creator<CollectResponse>() {
        @Override
        public CollectResponse createFromParcel(Parcel source) {
            return new CollectResponse(source);
        }

        @Override
        public CollectResponse[] newArray(int size) {
            return new CollectResponse[size];
        }
    };
}
