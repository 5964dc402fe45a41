/*
 * Holds the full record of one reservation as fastjson parses it: customer details, decoration
 * needs, bid type and status, refusal and tip texts, an optional designated designer and Alipay
 * payment data. Fields are public and set directly. JSONField names map the snake_case keys, while
 * unannotated fields such as phone, budge, area, city and status match keys by their own name.
 * writeToParcel and the Parcel constructor walk all twenty-six fields in one fixed order, which
 * both must keep.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;

public class ReservationDetailResult implements Parcelable {

    @JSONField(name = "detail_id")
    public String detailId;
    @JSONField(name = "user_id")
    public String userId;
    @JSONField(name = "nick_name")
    public String nickName;
    public String phone;
    public String budge;
    public String area;
    public String city;
    @JSONField(name = "decoration_time")
    public String decorationTime;
    /**
     * Kept as the single string that arrives, and nothing here splits it into separate ids.
     */
    @JSONField(name = "desired_designer_ids")
    public String desiredDesignerIds;
    @JSONField(name = "bid_time")
    public String bidTime;
    @JSONField(name = "bid_type")
    public int bidType;
    @JSONField(name = "refuse_reason")
    public String refuseReason;
    @JSONField(name = "tips_title")
    public String tipsTitle;
    @JSONField(name = "tips_msg")
    public String tipsMsg;
    public String status;
    @JSONField(name = "designated_designer")
    public Designer designatedDesigner;
    /**
     * The JSON key covers both the received and the success states, although the field name
     * mentions only received.
     */
    @JSONField(name = "is_received_or_success")
    public boolean isReceived;
    @JSONField(name = "alipay_bid")
    public boolean alipayBid;
    @JSONField(name = "alipay_sequence_number")
    public String alipaySeqNum;
    /**
     * Stays 0.0 when the key is absent from the JSON, because fastjson leaves unmatched primitive
     * fields at their default.
     */
    @JSONField(name = "alipay_fee")
    public double alipayFee;
    @JSONField(name = "designate_designer_status")
    public int designerStatus;
    @JSONField(name = "create_date")
    public String createDate;
    @JSONField(name = "build_area")
    public String buildArea;
    @JSONField(name = "user_handle_bid_time")
    public String handleBidTime;
    @JSONField(name = "display_bottom_msg")
    public String bottomMsg;
    @JSONField(name = "bid_status_code")
    public int bidStatusCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.detailId);
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.phone);
        dest.writeString(this.budge);
        dest.writeString(this.area);
        dest.writeString(this.city);
        dest.writeString(this.decorationTime);
        dest.writeString(this.desiredDesignerIds);
        dest.writeString(this.bidTime);
        dest.writeInt(this.bidType);
        dest.writeString(this.refuseReason);
        dest.writeString(this.tipsTitle);
        dest.writeString(this.tipsMsg);
        dest.writeString(this.status);
        // writeParcelable stores the object's class name before its data, or a null marker when no
        // designer is set, so the constructor can get null back.
        dest.writeParcelable(this.designatedDesigner, flags);
        // Flags go out as 1 or 0 and are read back as true for any non-zero byte.
        dest.writeByte(this.isReceived ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alipayBid ? (byte) 1 : (byte) 0);
        dest.writeString(this.alipaySeqNum);
        dest.writeDouble(this.alipayFee);
        dest.writeInt(this.designerStatus);
        dest.writeString(this.createDate);
        dest.writeString(this.buildArea);
        dest.writeString(this.handleBidTime);
        dest.writeString(this.bottomMsg);
        // bidStatusCode is the last value written, so a new field must be appended after it here
        // and read after it in the constructor.
        dest.writeInt(this.bidStatusCode);
    }

    public ReservationDetailResult() {
    }

    protected ReservationDetailResult(Parcel in) {
        this.detailId = in.readString();
        this.userId = in.readString();
        this.nickName = in.readString();
        this.phone = in.readString();
        this.budge = in.readString();
        this.area = in.readString();
        this.city = in.readString();
        this.decorationTime = in.readString();
        this.desiredDesignerIds = in.readString();
        this.bidTime = in.readString();
        this.bidType = in.readInt();
        this.refuseReason = in.readString();
        this.tipsTitle = in.readString();
        this.tipsMsg = in.readString();
        this.status = in.readString();
        // The Designer class loader lets Parcel resolve the class named in the stream, and when
        // null was written this yields null.
        this.designatedDesigner = in.readParcelable(Designer.class.getClassLoader());
        this.isReceived = in.readByte() != 0;
        this.alipayBid = in.readByte() != 0;
        this.alipaySeqNum = in.readString();
        this.alipayFee = in.readDouble();
        this.designerStatus = in.readInt();
        this.createDate = in.readString();
        this.buildArea = in.readString();
        this.handleBidTime = in.readString();
        this.bottomMsg = in.readString();
        this.bidStatusCode = in.readInt();
    }

    /**
     * Android reflects on this static CREATOR to unparcel, and createFromParcel hands the parcel
     * to the positional constructor above.
     */
    public static final Creator<ReservationDetailResult> CREATOR = new Creator<ReservationDetailResult>() {
        public ReservationDetailResult createFromParcel(Parcel source) {
            return new ReservationDetailResult(source);
        }

        public ReservationDetailResult[] newArray(int size) {
            return new ReservationDetailResult[size];
        }
    };
}
