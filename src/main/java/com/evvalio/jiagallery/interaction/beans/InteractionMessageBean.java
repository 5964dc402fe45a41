/*
 * Holds one entry of the user's message box, filled by fastjson from the snake_case keys in the
 * annotations. All four values stay strings, so create_date is not parsed into a date here.
 */
package com.evvalio.jiagallery.interaction.beans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One notice of the user's message box: text, time, type and the link it opens.
 */
public class InteractionMessageBean {

    @JSONField(name = "type_id")
    private String typeId;

    @JSONField(name = "content")
    private String content;

    @JSONField(name = "create_date")
    private String createDate;

    /**
     * Stays null when the JSON has no "link" key.
     */
    @JSONField(name = "link")
    private String link;

    public InteractionMessageBean() {
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
