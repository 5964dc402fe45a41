/*
 * Collects a feedback submission for fastjson to write as JSON, with snake_case keys set through
 * JSONField and phone and content sent under their own names.
 */
package com.selsavex.android.data.entity.feedback;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

/**
 * Body of a feedback submission: who sends it, how to reach them, the text and the uploaded
 * pictures.
 */
public class FeedRequest {

    /**
     * The user id is a String here, unlike the Integer user id in CollectUserInfo.
     */
    @JSONField(name = "user_id")
    private String userId;

    @JSONField(name = "user_name")
    private String userName;

    private String phone;

    private String content;

    /**
     * Sent under image_list, the same key that FeedMsg reads its pictures from.
     */
    @JSONField(name = "image_list")
    private ArrayList<Picture> images;

    public FeedRequest() {
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Picture> getImages() {
        return images;
    }

    public void setImages(ArrayList<Picture> images) {
        this.images = images;
    }
}
