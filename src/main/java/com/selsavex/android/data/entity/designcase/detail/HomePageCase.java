/*
 * Holds a case card's text, cover url and counters as fastjson fills them; snake_case keys map
 * through JSONField and the rest match by field name. Unlike the detail types it has no Parcel
 * support.
 */
package com.selsavex.android.data.entity.designcase.detail;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A design case card on a user's or designer's page.
 */
public class HomePageCase {

    private String id;

    private String title;

    /**
     * The cover is a plain url string here, not a Picture object as in RecommendObjectBean or
     * DesignCasePage.
     */
    private String cover;

    private String label;

    @JSONField(name = "house_style")
    private String houseStyle;

    @JSONField(name = "house_type")
    private String houseType;

    private String area;

    /**
     * Each counter defaults to 0 when its key is absent from the JSON.
     */
    @JSONField(name = "view_count")
    private int viewCount;

    @JSONField(name = "vote_count")
    private int voteCount;

    @JSONField(name = "collect_count")
    private int collectCount;

    @JSONField(name = "comment_count")
    private int commentCount;

    /**
     * Collected flag read from has_collect; false when the key is absent.
     */
    @JSONField(name = "has_collect")
    private boolean hasCollect;

    /**
     * With no JSONField name this maps to a key named vote and is false when absent; voteCount
     * holds the separate count.
     */
    private boolean vote;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }
}
