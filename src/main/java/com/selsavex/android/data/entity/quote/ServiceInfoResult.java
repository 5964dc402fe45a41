/*
 * Reports service availability as fastjson maps it from JSON: whether open_artificial_order and
 * normal_work_time are set, plus a rest-time description string. It parcels the three values for
 * passing between Android components. Both booleans stay false and the string stays null when
 * their keys are missing.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ServiceInfoResult implements Parcelable {
    @JSONField(name = "open_artificial_order")
    private boolean openArtificialOrder;
    @JSONField(name = "normal_work_time")
    private boolean normalWorkTime;
    @JSONField(name = "rest_time_description")
    private String restTimeDescription;

    public ServiceInfoResult() {
    }

    public boolean isOpenArtificialOrder() {
        return openArtificialOrder;
    }

    public void setOpenArtificialOrder(boolean openArtificialOrder) {
        this.openArtificialOrder = openArtificialOrder;
    }

    public boolean isNormalWorkTime() {
        return normalWorkTime;
    }

    public void setNormalWorkTime(boolean normalWorkTime) {
        this.normalWorkTime = normalWorkTime;
    }

    public String getRestTimeDescription() {
        return restTimeDescription;
    }

    public void setRestTimeDescription(String restTimeDescription) {
        this.restTimeDescription = restTimeDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 or 0, and both go out before the string. The constructor
        // reads in the same order, so a write of true, false, "x" comes back as true, false, "x".
        dest.writeByte(this.openArtificialOrder ? (byte) 1 : (byte) 0);
        dest.writeByte(this.normalWorkTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.restTimeDescription);
    }

    protected ServiceInfoResult(Parcel in) {
        this.openArtificialOrder = in.readByte() != 0;
        this.normalWorkTime = in.readByte() != 0;
        // readString returns null if a null description was written.
        this.restTimeDescription = in.readString();
    }

    public static final Creator<ServiceInfoResult> CREATOR = new Creator<ServiceInfoResult>() {
        @Override
        public ServiceInfoResult createFromParcel(Parcel source) {
            return new ServiceInfoResult(source);
        }

        @Override
        public ServiceInfoResult[] newArray(int size) {
            return new ServiceInfoResult[size];
        }
    };
}
