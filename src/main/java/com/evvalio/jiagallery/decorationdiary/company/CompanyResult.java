/*
 * Top-level fastjson bean for the company reply; its company key holds the CompanyModel mapping.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of the company request: the status string and the company.
 */
public class CompanyResult {

    @JSONField(name = "status")
    private String status;

    /**
     * Null when the reply carries no decorate_company_info key.
     */
    @JSONField(name = "decorate_company_info")
    private CompanyModel company;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CompanyModel getCompany() {
        return company;
    }

    public void setCompany(CompanyModel company) {
        this.company = company;
    }
}
