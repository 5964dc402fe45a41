/*
 * Score and level details for a user: each @JSONField maps a snake_case key onto a private
 * camel-case field that is reached only through its getter and setter. Every value, including
 * score, level_score and score_left, is a String, so callers must parse it before doing arithmetic
 * or comparisons.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UserScore {

    @JSONField(name = "user_id")
    private String userId;

    @JSONField(name = "role_name")
    private String roleName;

    @JSONField(name = "level_name")
    private String levelName;

    @JSONField(name = "level_designation")
    private String levelDesignation;

    /**
     * Score tied to the current level, alongside the user's own score below; no relation between
     * them is computed here.
     */
    @JSONField(name = "level_score")
    private String levelScore;

    @JSONField(name = "score")
    private String score;

    /**
     * Name and designation of the next level, paired with level_name and level_designation above.
     */
    @JSONField(name = "next_level_name")
    private String nextLevelName;

    @JSONField(name = "next_level_designation")
    private String nextLevelDesignation;

    /**
     * Stored as sent; nothing here derives it from score or level_score.
     */
    @JSONField(name = "score_left")
    private String scoreLeft;

    /**
     * Accessors return and store the strings unchanged, with no null or format checks.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(String levelScore) {
        this.levelScore = levelScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getScoreLeft() {
        return scoreLeft;
    }

    public void setScoreLeft(String scoreLeft) {
        this.scoreLeft = scoreLeft;
    }
}
