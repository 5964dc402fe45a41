/*
 * Carries the address of one recommended image, filled by fastjson from the "img_url" key, and
 * nothing else.
 */
package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 每日推荐里的一张图片。
 */
public class PictureInfo {

    @JSONField(name = "img_url")
    private String imgUrl;

    public PictureInfo() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
