package com.evvalio.jiagallery.decorationdiary.company;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Reply of the company's design-case page: the status string and one page of cases.
 */
public class WorkResult {

    @JSONField(name = "status")
    private String status;

    /**
     * This stays null when "design_case_list" is absent. Treat a null list the same as an empty
     * page.
     */
    @JSONField(name = "design_case_list")
    private List<WorkModel> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<WorkModel> getList() {
        return list;
    }

    public void setList(List<WorkModel> list) {
        this.list = list;
    }
}
