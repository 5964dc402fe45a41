/*
 * Carries the user's profile as the account endpoints return it: identity, contact details,
 * counters, level and score progress, linked third-party account names, and flags such as new-user
 * and quote. fastjson fills each field from the snake_case key named on it, or from the field's
 * own name where no key is given. The class has only getters and setters, so every value is stored
 * exactly as the server sent it or as a caller set it, and any derived value must be built by the
 * code that reads it.
 */
package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The user returned by the login, register and password endpoints. UserDataMapper copies it into
 * the app's UserInfo; the session comes from the enclosing response and is set by the presenter.
 */
public class User {

    /**
     * As an int, this reads 0 when the key is missing from the reply.
     */
    @JSONField(name = "user_id")
    private int userId;

    private String nickname;

    @JSONField(name = "photo_url")
    private String photoUrl;

    /**
     * phone, mail, city and sex carry no annotation, so fastjson matches them to keys of the same
     * name. sex is kept as the server's string and is not mapped to any enum here.
     */
    private String phone;

    private String mail;

    private String city;

    private String sex;

    // 身份：1 为设计师
    private int identity;

    /**
     * The four counters are longs, so large counts from the server do not overflow an int. Each
     * one reads 0 when its key is absent.
     */
    @JSONField(name = "follow_amount")
    private long followAmount;

    @JSONField(name = "reservation_count")
    private long reservationCount;

    @JSONField(name = "collection_count")
    private long collectionCount;

    @JSONField(name = "coin_count")
    private long coinCount;

    // 登录会话，由登录响应的 session 写入
    private String session;

    /**
     * The designer object nests under the "designer" key and stays null when the reply has none.
     */
    private Designer designer;

    @JSONField(name = "role_name")
    private String roleName;

    /**
     * The level fields describe the current level and the next one as the server names them.
     * Nothing here compares or computes them.
     */
    @JSONField(name = "level_name")
    private String levelName;

    @JSONField(name = "level_designation")
    private String levelDesignation;

    /**
     * levelScore, score and scoreLeft are stored as the server sends them. This class does not
     * check that they agree with each other.
     */
    @JSONField(name = "level_score")
    private int levelScore;

    @JSONField(name = "next_level_name")
    private String nextLevelName;

    @JSONField(name = "next_level_designation")
    private String nextLevelDesignation;

    private int score;

    @JSONField(name = "score_left")
    private int scoreLeft;

    // 未读反馈
    @JSONField(name = "un_read_feedback_count")
    private int unReadFeedBackCount;

    /**
     * Reads 0 when the reply has no diary id.
     */
    @JSONField(name = "diary_id")
    private int diaryId;

    // 新注册用户
    @JSONField(name = "is_new_user")
    private boolean isNew;

    /**
     * Stays false when the "has_quote" key is absent.
     */
    @JSONField(name = "has_quote")
    private boolean hasQuote;

    // 签到 token
    private String sign;

    // 第三方账号昵称
    @JSONField(name = "qq_account")
    private String qqAccountName;

    /**
     * Like the QQ name above, these two hold the linked account's name and are null when that
     * account is not linked in the reply.
     */
    @JSONField(name = "wx_account")
    private String wxAccountName;

    @JSONField(name = "weibo_account")
    private String wbAccountName;

    public User() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public long getFollowAmount() {
        return followAmount;
    }

    public void setFollowAmount(long followAmount) {
        this.followAmount = followAmount;
    }

    public long getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(long reservationCount) {
        this.reservationCount = reservationCount;
    }

    public long getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(long collectionCount) {
        this.collectionCount = collectionCount;
    }

    public long getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(long coinCount) {
        this.coinCount = coinCount;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Returns null when the reply carried no designer object, so callers must check before reading
     * it.
     */
    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelDesignation() {
        return levelDesignation;
    }

    public void setLevelDesignation(String levelDesignation) {
        this.levelDesignation = levelDesignation;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public String getNextLevelDesignation() {
        return nextLevelDesignation;
    }

    public void setNextLevelDesignation(String nextLevelDesignation) {
        this.nextLevelDesignation = nextLevelDesignation;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreLeft() {
        return scoreLeft;
    }

    public void setScoreLeft(int scoreLeft) {
        this.scoreLeft = scoreLeft;
    }

    public int getUnReadFeedBackCount() {
        return unReadFeedBackCount;
    }

    public void setUnReadFeedBackCount(int unReadFeedBackCount) {
        this.unReadFeedBackCount = unReadFeedBackCount;
    }

    public int getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(int diaryId) {
        this.diaryId = diaryId;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Pairs with isNew(). The value itself comes from the "is_new_user" key.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean hasQuote() {
        return hasQuote;
    }

    public void setHasQuote(boolean hasQuote) {
        this.hasQuote = hasQuote;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getQqAccountName() {
        return qqAccountName;
    }

    public void setQqAccountName(String qqAccountName) {
        this.qqAccountName = qqAccountName;
    }

    public String getWxAccountName() {
        return wxAccountName;
    }

    public void setWxAccountName(String wxAccountName) {
        this.wxAccountName = wxAccountName;
    }

    public String getWbAccountName() {
        return wbAccountName;
    }

    public void setWbAccountName(String wbAccountName) {
        this.wbAccountName = wbAccountName;
    }
}
