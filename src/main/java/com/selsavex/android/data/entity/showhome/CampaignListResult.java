/*
 * Holds the campaign list of one reply. fastjson fills list from the JSON key of the same name and
 * leaves it null if the key is absent.
 */
package com.selsavex.android.data.entity.showhome;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * The campaigns open for a new show-home.
 */
public class CampaignListResult extends BaseResult {

    private List<CampaignEntity> list;

    public List<CampaignEntity> getList() {
        return list;
    }

    public void setList(List<CampaignEntity> list) {
        this.list = list;
    }
}
