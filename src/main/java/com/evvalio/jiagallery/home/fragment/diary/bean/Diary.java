/*
 * Holds one diary entry parsed from JSON: cover, title, the author's nickname, city and avatar,
 * and its labels. The JSONField names map the server keys onto these fields.
 */
package com.evvalio.jiagallery.home.fragment.diary.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记频道里的一篇日记：封面、标题、作者（昵称、城市、头像）和户型/风格标签。
 */
public class Diary {

    private String id;
    private String title;
    /**
     * Server key nick_name; a missing key leaves this null.
     */
    @JSONField(name = "nick_name")
    private String nickName;
    /**
     * Takes the city from the server's designer_city key.
     */
    @JSONField(name = "designer_city")
    private String city;
    @JSONField(name = "cover_url")
    private String coverUrl;
    /**
     * The avatar URL arrives under the key photo.
     */
    @JSONField(name = "photo")
    private String avatar;
    /**
     * Starts as an empty list, so a response without this key leaves an empty list rather than
     * null; setLabels can still replace it with null.
     */
    @JSONField(name = "label_info_list_obj")
    private List<Label> labels = new ArrayList<>();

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }
}
