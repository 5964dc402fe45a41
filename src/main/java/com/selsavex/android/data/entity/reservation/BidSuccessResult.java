/*
 * Carries the result of a successful bid, a bid id and a coupon flag, which fastjson fills from
 * the bid_id and phone_has_coupon keys. The two fields declared here are written and read in one
 * order: the string first, then the flag as a single byte.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class BidSuccessResult extends BaseResult implements Parcelable {

    @JSONField(name = "bid_id")
    private String bidId;
    @JSONField(name = "phone_has_coupon")
    private boolean phoneHasCoupon;

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public boolean isPhoneHasCoupon() {
        return phoneHasCoupon;
    }

    public void setPhoneHasCoupon(boolean phoneHasCoupon) {
        this.phoneHasCoupon = phoneHasCoupon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bidId);
        // Written as 1 or 0, and the Parcel constructor reads it back as true for any non-zero
        // byte.
        dest.writeByte(this.phoneHasCoupon ? (byte) 1 : (byte) 0);
    }

    public BidSuccessResult() {
    }

    protected BidSuccessResult(Parcel in) {
        this.bidId = in.readString();
        this.phoneHasCoupon = in.readByte() != 0;
    }

    /**
     * Android reflects on this static CREATOR to unparcel, and createFromParcel hands the parcel
     * to the positional constructor above.
     */
    public static final Parcelable.Creator<BidSuccessResult> CREATOR = new Parcelable.Creator<BidSuccessResult>() {
        @Override
        public BidSuccessResult createFromParcel(Parcel source) {
            return new BidSuccessResult(source);
        }

        @Override
        public BidSuccessResult[] newArray(int size) {
            return new BidSuccessResult[size];
        }
    };
}
