/*
 * Extends BaseResult with one string that fastjson reads from the decorate_level key; unlike its
 * neighbours, this class is not Parcelable.
 */
package com.selsavex.android.data.entity.diary;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class DecorateLevelResponse extends BaseResult {

    @JSONField(name = "decorate_level")
    private String decorateLevel;

    public String getDecorateLevel() {
        return decorateLevel;
    }

    public void setDecorateLevel(String decorateLevel) {
        this.decorateLevel = decorateLevel;
    }
}
