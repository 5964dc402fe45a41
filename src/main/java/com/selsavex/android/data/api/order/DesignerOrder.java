package com.selsavex.android.data.api.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DesignerOrder implements Parcelable {

    //0-新单 1-已响应 2-已成交 4-已拒绝 5-已过期
    public static final int NEW_ORDER = 0;
    public static final int RECEIVE_ORDER = 1;
    public static final int SUCCESS_ORDER = 2;
    public static final int REFUSE_ORDER = 4;
    public static final int OVERDUE_ORDER = 5;

    @JSONField(name = "detail_id")
    private int detailId;

    @JSONField(name = "user_id")
    private String userId;

    @JSONField(name = "nick_name")
    private String nickName;

    private String phone;

    private String city;

    private String budge;

    @JSONField(name = "decoration_time")
    private String decorationTime;

    @JSONField(name = "bid_source")
    private String bidSource;

    @JSONField(name = "designate_designer_status")
    private int designateDesignerStatus;

    @JSONField(name = "create_date")
    private String createDate;

    @JSONField(name = "build_area")
    private String buildArea;

    @JSONField(name = "bid_type")
    private int bidType = -1;

    @JSONField(name = "refuse_reason")
    private String refuseReason;

    @JSONField(name = "alipay_bid")
    private boolean isAlipayBid;


    public DesignerOrder() {
    }

    protected DesignerOrder(Parcel in) {
        detailId = in.readInt();
        userId = in.readString();
        nickName = in.readString();
        phone = in.readString();
        city = in.readString();
        budge = in.readString();
        decorationTime = in.readString();
        bidSource = in.readString();
        designateDesignerStatus = in.readInt();
        createDate = in.readString();
        buildArea = in.readString();
        bidType = in.readInt();
        refuseReason = in.readString();
        isAlipayBid = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(detailId);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(phone);
        dest.writeString(city);
        dest.writeString(budge);
        dest.writeString(decorationTime);
        dest.writeString(bidSource);
        dest.writeInt(designateDesignerStatus);
        dest.writeString(createDate);
        dest.writeString(buildArea);
        dest.writeInt(bidType);
        dest.writeString(refuseReason);
        dest.writeByte((byte) (isAlipayBid ? 1 : 0));
    }

    public static final Creator<DesignerOrder> CREATOR = new Creator<DesignerOrder>() {
        @Override
        public DesignerOrder createFromParcel(Parcel in) {
            return new DesignerOrder(in);
        }

        @Override
        public DesignerOrder[] newArray(int size) {
            return new DesignerOrder[size];
        }
    };

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBudge(String budge) {
        this.budge = budge;
    }

    public void setDecorationTime(String decorationTime) {
        this.decorationTime = decorationTime;
    }

    public void setBidSource(String bidSource) {
        this.bidSource = bidSource;
    }

    public void setDesignateDesignerStatus(int designateDesignerStatus) {
        this.designateDesignerStatus = designateDesignerStatus;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public int getDetailId() {
        return detailId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getBudge() {
        return budge;
    }

    public String getDecorationTime() {
        return decorationTime;
    }

    public String getBidSource() {
        return bidSource;
    }

    public int getDesignateDesignerStatus() {
        return designateDesignerStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public int getBidType() {
        return bidType;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public boolean isAlipayBid() {
        return isAlipayBid;
    }

    public void setAlipayBid(boolean alipayBid) {
        isAlipayBid = alipayBid;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public boolean isNewOrder() {
        return designateDesignerStatus == NEW_ORDER;
    }

    public boolean isReceiveOrder() {
        return designateDesignerStatus == RECEIVE_ORDER;
    }

    public boolean isSuccessOrder() {
        return designateDesignerStatus == SUCCESS_ORDER;
    }

    public boolean isRefuseOrder() {
        return designateDesignerStatus == REFUSE_ORDER;
    }

    public boolean isOverdueOrder() {
        return designateDesignerStatus == OVERDUE_ORDER;
    }
}
