/*
 * Adds a ranking's title and cover-image address to BaseResult's fields. fastjson reads the cover
 * from "img_url", and title keeps its own name as its key.
 */
package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Header of a designer ranking: its title and cover image.
 */
public class RankResult extends BaseResult {

    private String title;

    @JSONField(name = "img_url")
    private String imgUrl;

    public RankResult() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
