/*
 * fastjson target for a banner reply: BaseResult's fields plus the ad list read from
 * event_ad_list.
 */
package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.home.bean.BannerBean;

import java.util.List;

/**
 * Banner list of a page: the ads under "event_ad_list".
 */
public class BannerResult extends BaseResult {

    /**
     * The JSON key differs from the field name, so this annotation maps one to the other.
     */
    @JSONField(name = "event_ad_list")
    private List<BannerBean> adList;

    public BannerResult() {
    }

    public List<BannerBean> getAdList() {
        return adList;
    }

    public void setAdList(List<BannerBean> adList) {
        this.adList = adList;
    }
}
