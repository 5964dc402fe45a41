/*
 * Holds a configuration block that fastjson parses from JSON, with each annotation mapping a
 * snake_case key onto a private field. It can also travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the four fields in the same
 * order (long, byte, byte, string), because a Parcel stores values by position, not by name.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BidConfig implements Parcelable {

    @JSONField(name = "surplus_quota")
    private long quota;

    @JSONField(name = "open_artificial_order")
    private boolean order;

    @JSONField(name = "normal_work_time")
    private boolean isWorktime;

    @JSONField(name = "rest_time_description")
    private String tip;

    public long getQuota() {
        return quota;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public boolean isWorktime() {
        return isWorktime;
    }

    public void setWorktime(boolean worktime) {
        isWorktime = worktime;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.quota);
        // Booleans go out as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.order ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWorktime ? (byte) 1 : (byte) 0);
        // A null tip is written as null, and readString gives null back in the constructor.
        dest.writeString(this.tip);
    }

    public BidConfig() {
    }

    protected BidConfig(Parcel in) {
        this.quota = in.readLong();
        this.order = in.readByte() != 0;
        this.isWorktime = in.readByte() != 0;
        this.tip = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<BidConfig> CREATOR = new Parcelable.Creator<BidConfig>() {
        @Override
        public BidConfig createFromParcel(Parcel source) {
            return new BidConfig(source);
        }

        @Override
        public BidConfig[] newArray(int size) {
            return new BidConfig[size];
        }
    };
}
