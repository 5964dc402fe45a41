/*
 * Holds the header of a user's show-home page as fastjson parses it: profile strings, a follow
 * state and several counters. Each is mapped from a snake_case key by @JSONField except city,
 * which matches by name. Every count is a primitive int, so a key the server leaves out reads as
 * 0, not null, and cannot be told apart from a real zero.
 */
package com.selsavex.android.data.entity.showhome;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

/**
 * Header data of a user's show-home page: the user, counts and follow state.
 */
public class ShowHomeOwnerResult extends BaseResult {

    @JSONField(name = "user_id")
    private String userId;

    @JSONField(name = "user_name")
    private String userName;

    @JSONField(name = "user_photo")
    private String userPhoto;

    private String city;

    /**
     * Follow state as an int code read straight from follow_type. This class gives no meaning to
     * its values, and it is 0 when absent.
     */
    @JSONField(name = "follow_type")
    private int followType;

    /**
     * followCount and followingCount come from two keys that differ only by "-ing". Keep them
     * apart when mapping or displaying.
     */
    @JSONField(name = "follow_count")
    private int followCount;

    @JSONField(name = "following_count")
    private int followingCount;

    @JSONField(name = "show_home_count")
    private int showHomeCount;

    @JSONField(name = "live_diary_amount")
    private int liveDiaryAmount;

    @JSONField(name = "vote_total")
    private int voteTotal;

    @JSONField(name = "collect_total")
    private int collectTotal;

    /**
     * The field and key are spelled goodTomeTeaTotal and good_tome_tea_total. The key must stay
     * exactly as written for fastjson to fill this count.
     */
    @JSONField(name = "good_tome_tea_total")
    private int goodTomeTeaTotal;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getShowHomeCount() {
        return showHomeCount;
    }

    public void setShowHomeCount(int showHomeCount) {
        this.showHomeCount = showHomeCount;
    }

    public int getLiveDiaryAmount() {
        return liveDiaryAmount;
    }

    public void setLiveDiaryAmount(int liveDiaryAmount) {
        this.liveDiaryAmount = liveDiaryAmount;
    }

    public int getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(int voteTotal) {
        this.voteTotal = voteTotal;
    }

    public int getCollectTotal() {
        return collectTotal;
    }

    public void setCollectTotal(int collectTotal) {
        this.collectTotal = collectTotal;
    }

    public int getGoodTomeTeaTotal() {
        return goodTomeTeaTotal;
    }

    public void setGoodTomeTeaTotal(int goodTomeTeaTotal) {
        this.goodTomeTeaTotal = goodTomeTeaTotal;
    }
}
