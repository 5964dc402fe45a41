/*
 * Keeps the vote state of one target, which is its count, whether it has been voted, the target
 * type, its id and the user, and turns this state into a JSON request body with getVoteJson.
 */
package com.selsavex.android.data.entity.base;

import com.selsavex.android.data.Ext;

public class VoteEntity{

    private int voteCount;
    private boolean hasVote;
    private String targetObj;
    private String targetId;
    private String userId;

    public VoteEntity(int voteCount,
            boolean hasVote, String targetObj, String targetId, String userId) {
        this.voteCount = voteCount;
        this.hasVote = hasVote;
        this.targetObj = targetObj;
        this.targetId = targetId;
        this.userId = userId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isHasVote() {
        return hasVote;
    }

    public void setHasVote(boolean hasVote) {
        this.hasVote = hasVote;
    }

    public String getTargetObj() {
        return targetObj;
    }

    public void setTargetObj(String targetObj) {
        this.targetObj = targetObj;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * targetObj and targetId are put in unquoted, so they appear as JSON numbers, while userId and
     * the device id from Ext are quoted; with "3", "15" and "u" it gives
     * {"entity_type":3,"entity_id":15,"user_id":"u","device_token":"…"}, and a null value prints
     * as the text null.
     */
    public String getVoteJson(){
        return String.format("{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}",targetObj, targetId, userId, Ext.getInstance().getDeviceId());
    }
}
