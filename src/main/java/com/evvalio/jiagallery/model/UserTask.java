/*
 * Holds one task row bound by fastjson, with each private field filled from the snake_case key
 * named in its JSONField annotation. The getters and setters give plain access. The score is kept
 * as a string, so any numeric use needs parsing by the caller.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户等级页的一项任务：名称、完成可得积分、是否已完成，以及对应的行为 id
 * （行为 id 也是任务说明和按钮文字的资源名）。
 */
public class UserTask {

    @JSONField(name = "task_name")
    private String taskName;

    @JSONField(name = "score")
    private String score;

    /**
     * Bound from is_complete, and stays false when the key is missing.
     */
    @JSONField(name = "is_complete")
    private boolean complete;

    @JSONField(name = "behavior_id")
    private String behaviorId;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }
}
