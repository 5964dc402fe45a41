package com.selsavex.android.data.entity.collect_user;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user clue sent to the server, e.g. a share of a design case, show-home or designer card: what
 * happened (type), on which entity, whose entity it is, and who did it. Ids left null are sent as
 * absent.
 */
public class CollectUserInfo {

    /**
     * type names what happened and entityType the kind of thing it happened to. Both are plain
     * strings the server must recognise.
     */
    @JSONField(name = "type")
    private String type;

    @JSONField(name = "entity_type")
    private String entityType;

    /**
     * The ids are Integer, not int, so an unknown id stays null and fastjson leaves it out of the
     * JSON instead of sending 0.
     */
    @JSONField(name = "entity_id")
    private Integer entityId;

    @JSONField(name = "entity_user_id")
    private Integer entityUserId;

    @JSONField(name = "user_id")
    private Integer userId;

    @JSONField(name = "open_id")
    private String openId;

    public CollectUserInfo() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public Integer getEntityId() {
        return entityId;
    }

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public Integer getEntityUserId() {
        return entityUserId;
    }

    public void setEntityUserId(Integer entityUserId) {
        this.entityUserId = entityUserId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
