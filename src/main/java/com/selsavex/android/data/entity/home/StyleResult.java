/*
 * Holds one string parsed from the JSON key interest_values, read and written only through its
 * getter and setter.
 */
package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;

public class StyleResult {
    @JSONField(name = "interest_values")
    private String interestValues;

    public String getInterestValues() {
        return interestValues;
    }

    public void setInterestValues(String interestValues) {
        this.interestValues = interestValues;
    }
}
