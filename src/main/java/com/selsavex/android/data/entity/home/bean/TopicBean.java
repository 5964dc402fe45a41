/*
 * Describes one topic article of the home response. Each field is bound from a JSON key that
 * differs from its Java name, such as cover_image to coverUrl and article_id to id. Getters and
 * setters expose the raw values, and whetherShowTitle interprets the int flag as a boolean.
 */
package com.selsavex.android.data.entity.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * HomeBean内的topic字段列表bean
 */

public class TopicBean {

    @JSONField(name = "cover_image")
    private String coverUrl;

    @JSONField(name = "article_id")
    private String id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "sub_title")
    private String subTitle;

    @JSONField(name = "article_type")
    private int type;

    @JSONField(name = "page_view")
    private long pageView;

    /**
     * Raw int flag kept as sent. getShowTitle returns it unchanged, while whetherShowTitle
     * interprets it.
     */
    @JSONField(name = "is_show_title")
    private int showTitle;

    public TopicBean(){

    }

    /**
     * title and subTitle are adjacent String parameters, so swapping them compiles without error
     * and silently exchanges the two texts.
     */
    public TopicBean(String coverUrl, String id, String title,String subTitle,int type, long pageView,int showTitle) {
        this.coverUrl = coverUrl;
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
        this.pageView = pageView;
        this.showTitle = showTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPageView() {
        return pageView;
    }

    public void setPageView(long pageView) {
        this.pageView = pageView;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * True only when the flag equals 1. A value of 0, or any other value such as 2, gives false.
     */
    public boolean whetherShowTitle(){
        return showTitle == 1;
    }
}
