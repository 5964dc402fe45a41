/*
 * Holds one design case card parsed by fastjson. image_url, house_style and house_type are mapped
 * by @JSONField, while id, title and area match their keys by name.
 */
package com.selsavex.android.data.entity.showhome;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A design case card on a user's info page.
 */
public class InfoCaseEntity {

    private String id;

    private String title;

    @JSONField(name = "image_url")
    private String imageUrl;

    /**
     * Style and type are plain strings here, not codes checked against any list.
     */
    @JSONField(name = "house_style")
    private String houseStyle;

    @JSONField(name = "house_type")
    private String houseType;

    /**
     * Area is the server's string, not a number. It is shown as sent and must be parsed before any
     * sum or comparison.
     */
    private String area;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(String houseStyle) {
        this.houseStyle = houseStyle;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
