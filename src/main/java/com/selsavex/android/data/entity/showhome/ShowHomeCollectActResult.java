/*
 * Carries the show_home_campaign object of a response on top of BaseResult; the lint suppression
 * silences the check that asks for a CREATOR field, which this class does not declare.
 */
package com.selsavex.android.data.entity.showhome;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

@SuppressLint("ParcelCreator")
public class ShowHomeCollectActResult extends BaseResult {

    @JSONField(name = "show_home_campaign")
    private ShowHomeCollectActEntity shoeHomeCampaign;

    public ShowHomeCollectActEntity getShoeHomeCampaign() {
        return shoeHomeCampaign;
    }

    public void setShoeHomeCampaign(ShowHomeCollectActEntity shoeHomeCampaign) {
        this.shoeHomeCampaign = shoeHomeCampaign;
    }
}
