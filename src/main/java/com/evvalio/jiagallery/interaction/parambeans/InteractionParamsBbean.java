/*
 * Carries the paging request for an interaction list, which fastjson writes with the snake_case
 * keys in the annotations. There is no constructor, so on a fresh object the ints are 0 and the
 * strings null. Unless the setters are called, that object asks for page 0 with a page size of 0.
 */
package com.evvalio.jiagallery.interaction.parambeans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Body of the interaction list requests: whose list and which page (page_index counts from 0).
 */
public class InteractionParamsBbean {

    /**
     * Zero-based: the first page is 0 and the next request uses 1.
     */
    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "page_size")
    private int pageSize;

    @JSONField(name = "owner_id")
    private String ownerId;

    @JSONField(name = "app_version")
    private String appVersion;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
