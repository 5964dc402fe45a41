/*
 * Cover details of a live diary being edited, read by fastjson with cover_url, house_type and
 * template_name mapped through JSONField and the other keys matching field names directly. It
 * extends BaseResult, so it also carries whatever that base holds. Area, budget and house type are
 * kept as strings exactly as received; nothing here parses them into numbers.
 */
package com.selsavex.android.data.entity.new_diary;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

/**
 * Cover information of a live diary being edited.
 */
public class DiaryCoverBean extends BaseResult {

    private String title;

    @JSONField(name = "cover_url")
    private String coverUrl;

    private String area;

    private String style;

    private String city;

    private String budget;

    @JSONField(name = "house_type")
    private String houseType;

    @JSONField(name = "template_name")
    private String templateName;

    /**
     * Plain int from the status key; the class attaches no meaning or range to its values, leaving
     * that to callers.
     */
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
