package com.selsavex.android.data.api.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class OrderRemindResult extends BaseResult implements Parcelable {

    @JSONField(name = "remind_type")
    private int remindType;

    @JSONField(name = "remind_tips")
    private String remindTips;

    @JSONField(name = "apply_id")
    private String applyId;

    @JSONField(name = "apply_date")
    private String applyDate;

    @JSONField(name = "apply_city")
    private String applyCity;

    @JSONField(name = "apply_type")
    private String applyType;

    public OrderRemindResult() {
    }


    protected OrderRemindResult(Parcel in) {
        remindType = in.readInt();
        remindTips = in.readString();
        applyId = in.readString();
        applyDate = in.readString();
        applyCity = in.readString();
        applyType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remindType);
        dest.writeString(remindTips);
        dest.writeString(applyId);
        dest.writeString(applyDate);
        dest.writeString(applyCity);
        dest.writeString(applyType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderRemindResult> CREATOR = new Creator<OrderRemindResult>() {
        @Override
        public OrderRemindResult createFromParcel(Parcel in) {
            return new OrderRemindResult(in);
        }

        @Override
        public OrderRemindResult[] newArray(int size) {
            return new OrderRemindResult[size];
        }
    };

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getRemindTips() {
        return remindTips;
    }

    public void setRemindTips(String remindTips) {
        this.remindTips = remindTips;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyCity() {
        return applyCity;
    }

    public void setApplyCity(String applyCity) {
        this.applyCity = applyCity;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }
}
