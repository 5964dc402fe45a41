package com.selsavex.android.data.entity.alipay;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

/**
 * Reply to claiming the reservation gift. On status code 200 the message carries the gift id.
 */
public class GiftResult extends BaseResult {

    /**
     * Check for 200 before reading the gift id from the message.
     */
    @JSONField(name = "status_code")
    private int statusCode;

    public GiftResult() {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
