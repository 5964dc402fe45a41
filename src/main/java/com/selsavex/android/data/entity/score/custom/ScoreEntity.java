package com.selsavex.android.data.entity.score.custom;

/**
 * A row of the score detail list, built on the client: either a month header (group) or one score
 * change with its date and signed score text.
 */
public class ScoreEntity {

    /**
     * True for a month header row, false for a score change. Nothing here enforces which of the
     * other fields each kind fills.
     */
    private boolean group;
    private String name;
    private String des;
    private String score;

    public ScoreEntity() {
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
