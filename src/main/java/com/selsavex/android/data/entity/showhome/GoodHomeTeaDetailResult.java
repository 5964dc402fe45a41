/*
 * Adds a single GoodHomeTeaDetailEntity to the fields of BaseResult; fastjson parses it from the
 * good_home_tea key, and it stays null when that key is absent.
 */
package com.selsavex.android.data.entity.showhome;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class GoodHomeTeaDetailResult extends BaseResult {
    @JSONField(name = "good_home_tea")
    private GoodHomeTeaDetailEntity goodHomeTea;

    public GoodHomeTeaDetailEntity getGoodHomeTea() {
        return goodHomeTea;
    }

    public void setGoodHomeTea(GoodHomeTeaDetailEntity goodHomeTea) {
        this.goodHomeTea = goodHomeTea;
    }
}
