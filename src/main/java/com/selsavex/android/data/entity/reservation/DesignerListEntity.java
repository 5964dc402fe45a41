/*
 * Extends a user list entry with designer data read from JSON: check and Alipay flags, serve city,
 * remote fee range, design concept and production count. Parceling is layered, so the parent
 * writes and reads its own fields first and this class then appends its six. The parent's write
 * order must match its own Parcel constructor, and this class's order must match between
 * writeToParcel and the constructor below.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.mine.UserListEntity;

public class DesignerListEntity extends UserListEntity implements Parcelable {

    @JSONField(name = "already_check")
    private boolean alreadyCheck;
    @JSONField(name = "open_alipay")
    private boolean openAlipay;
    @JSONField(name = "serve_city")
    private String serveCity;
    @JSONField(name = "remote_design_fee_range")
    private String remoteDesignFeeRange;
    @JSONField(name = "design_concept")
    private String designConcept;
    @JSONField(name = "production_count")
    private int productionCount;

    public boolean isAlreadyCheck() {
        return alreadyCheck;
    }

    public void setAlreadyCheck(boolean alreadyCheck) {
        this.alreadyCheck = alreadyCheck;
    }

    public boolean isOpenAlipay() {
        return openAlipay;
    }

    public void setOpenAlipay(boolean openAlipay) {
        this.openAlipay = openAlipay;
    }

    public String getServeCity() {
        return serveCity;
    }

    public void setServeCity(String serveCity) {
        this.serveCity = serveCity;
    }

    public String getRemoteDesignFeeRange() {
        return remoteDesignFeeRange;
    }

    public void setRemoteDesignFeeRange(String remoteDesignFeeRange) {
        this.remoteDesignFeeRange = remoteDesignFeeRange;
    }

    public String getDesignConcept() {
        return designConcept;
    }

    public void setDesignConcept(String designConcept) {
        this.designConcept = designConcept;
    }

    public int getProductionCount() {
        return productionCount;
    }

    public void setProductionCount(int productionCount) {
        this.productionCount = productionCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields must come first because the Parcel constructor calls super(in) before
        // reading anything here, so writing them later would shift every read.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.alreadyCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.openAlipay ? (byte) 1 : (byte) 0);
        dest.writeString(this.serveCity);
        dest.writeString(this.remoteDesignFeeRange);
        dest.writeString(this.designConcept);
        // productionCount is the last value written and so the last one read, which means a new
        // field must be appended at the same position in both places.
        dest.writeInt(this.productionCount);
    }

    protected DesignerListEntity(Parcel in) {
        // Consumes the parent's portion of the parcel, so it must run first for the read position
        // to line up with alreadyCheck.
        super(in);
        this.alreadyCheck = in.readByte() != 0;
        this.openAlipay = in.readByte() != 0;
        this.serveCity = in.readString();
        this.remoteDesignFeeRange = in.readString();
        this.designConcept = in.readString();
        this.productionCount = in.readInt();
    }

    public DesignerListEntity() {
    }

    public static final Creator<DesignerListEntity> CREATOR = new Creator<DesignerListEntity>() {
        @Override
        public DesignerListEntity createFromParcel(Parcel source) {
            return new DesignerListEntity(source);
        }

        @Override
        public DesignerListEntity[] newArray(int size) {
            return new DesignerListEntity[size];
        }
    };
}
