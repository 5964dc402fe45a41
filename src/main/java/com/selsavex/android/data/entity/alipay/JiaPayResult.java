/*
 * Holds a payment result on top of BaseResult's fields, filled by fastjson from keys such as
 * "designer_phone", "alipay_sequence_number" and "alipay_fee". It is not Parcelable and has no
 * logic, only accessors.
 */
package com.selsavex.android.data.entity.alipay;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class JiaPayResult extends BaseResult {

    @JSONField(name = "designer_phone")
    private String designerPhone;
    @JSONField(name = "designer_name")
    private String designerName;
    @JSONField(name = "bid_time")
    private String bidTime;
    @JSONField(name = "alipay_sequence_number")
    private String seqNum;
    /**
     * A response without "alipay_fee" leaves 0.0 here, and one without "status_code" leaves
     * statusCode at 0, so a zero cannot be told apart from an absent key.
     */
    @JSONField(name = "alipay_fee")
    private double payFee;
    @JSONField(name = "status_code")
    private int statusCode;

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getBidTime() {
        return bidTime;
    }

    public void setBidTime(String bidTime) {
        this.bidTime = bidTime;
    }

    public String getDesignerPhone() {
        return designerPhone;
    }

    public void setDesignerPhone(String designerPhone) {
        this.designerPhone = designerPhone;
    }

    public double getPayFee() {
        return payFee;
    }

    public void setPayFee(double payFee) {
        this.payFee = payFee;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
