/*
 * Collect statistics bound by field name. getStatus returns the status field inherited from
 * BaseResult, alongside the collected flag and the count.
 */
package com.evvalio.jiagallery.model;

/**
 * 收藏统计（/collect/statistics）：当前用户是否收藏了该内容，以及收藏数。
 */
public class UserArticleModel extends BaseResult {
    private static final long serialVersionUID = 1L;

    public boolean collected;
    public int count;

    public String getStatus() {
        return status;
    }

    public boolean isCollected() {
        return collected;
    }

    public int getCount() {
        return count;
    }
}
