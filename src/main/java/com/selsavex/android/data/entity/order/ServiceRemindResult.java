package com.selsavex.android.data.entity.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

/**
 * The user's service application shown on the service-reminder page: its number, date, city and
 * kind of service. The date is the server's raw time string.
 */
public class ServiceRemindResult extends BaseResult {

    @JSONField(name = "apply_id")
    private String applyId;

    @JSONField(name = "apply_date")
    private String applyDate;

    @JSONField(name = "apply_city")
    private String applyCity;

    @JSONField(name = "apply_type")
    private String applyType;

    /**
     * fastjson builds the object through this no-arg constructor before setting fields.
     */
    public ServiceRemindResult() {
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
