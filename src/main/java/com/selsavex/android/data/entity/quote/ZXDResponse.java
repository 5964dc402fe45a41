/*
 * Holds two doubles that fastjson fills from the min_mouth_pay and min_interest keys, parcelled so
 * QuoteInfoResult can carry it between Android components.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ZXDResponse implements Parcelable {

    @JSONField(name = "min_mouth_pay")
    private double minMouthPay;
    @JSONField(name = "min_interest")
    private double minInterest;

    /**
     * The no-argument constructor lets fastjson create an instance before setting its fields.
     */
    public ZXDResponse() {

    }

    public double getMinMouthPay() {
        return minMouthPay;
    }

    public void setMinMouthPay(double minMouthPay) {
        this.minMouthPay = minMouthPay;
    }

    public double getMinInterest() {
        return minInterest;
    }

    public void setMinInterest(double minInterest) {
        this.minInterest = minInterest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both the writes and the Parcel constructor's reads go minMouthPay then minInterest, so
        // swapping only one side would exchange the two values without any error.
        dest.writeDouble(this.minMouthPay);
        dest.writeDouble(this.minInterest);
    }

    protected ZXDResponse(Parcel in) {
        this.minMouthPay = in.readDouble();
        this.minInterest = in.readDouble();
    }

    public static final Creator<ZXDResponse> CREATOR = new Creator<ZXDResponse>() {
        @Override
        public ZXDResponse createFromParcel(Parcel source) {
            return new ZXDResponse(source);
        }

        @Override
        public ZXDResponse[] newArray(int size) {
            return new ZXDResponse[size];
        }
    };
}
