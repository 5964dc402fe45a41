package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply to a paid reservation: the bid of BidSuccessResult plus the order's sequence number and the
 * signed order string handed to the Alipay SDK.
 */
public class AlipayBidResult extends BidSuccessResult {

    @JSONField(name = "seq_num")
    private String seqNum;

    /**
     * Handed to the Alipay SDK as received; it is signed, so any change to the text breaks the
     * order.
     */
    @JSONField(name = "order_info")
    private String orderInfo;

    public AlipayBidResult() {
    }

    /**
     * Reads BidSuccessResult's part first, then seqNum and orderInfo, in writeToParcel's order.
     */
    protected AlipayBidResult(Parcel in) {
        super(in);
        seqNum = in.readString();
        orderInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, so the Parcel constructor, which calls super(in) before reading
        // seqNum, finds them in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(seqNum);
        dest.writeString(orderInfo);
    }

    /**
     * Declared here so that unparcelling through this class builds an AlipayBidResult and also
     * reads seqNum and orderInfo.
     */
    public static final Creator<AlipayBidResult> CREATOR = new Creator<AlipayBidResult>() {
        @Override
        public AlipayBidResult createFromParcel(Parcel in) {
            return new AlipayBidResult(in);
        }

        @Override
        public AlipayBidResult[] newArray(int size) {
            return new AlipayBidResult[size];
        }
    };

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
