/*
 * Holds one recommended case card as fastjson maps it from JSON: snake_case keys reach camelCase
 * fields through JSONField names, and the other fields match by name. It has no behaviour besides
 * plain getters and setters.
 */
package com.selsavex.android.data.entity.custommade;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

/**
 * A recommended design case with its designer: cover image, title, style, house type and area of
 * the case; name, photo and gold-designer flag (1 = gold) of the designer.
 */
public class RecommendObjectBean {

    private int id;

    private String title;

    /**
     * Nested JSON object parsed into the shared Picture type.
     */
    private Picture image;

    private String style;

    @JSONField(name = "house_type")
    private String houseType;

    /**
     * Area travels as text, so any unit or format the server adds is kept as is; no arithmetic is
     * done on it here.
     */
    private String area;

    @JSONField(name = "user_name")
    private String userName;

    @JSONField(name = "user_photo")
    private String userPhoto;

    /**
     * Kept as an int to mirror the numeric flag in the JSON; it defaults to 0 when the key is
     * absent.
     */
    @JSONField(name = "is_golden_designer")
    private int isGoldenDesigner;

    /**
     * No-argument constructor, which fastjson needs to build the object before it calls the
     * setters.
     */
    public RecommendObjectBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public int getIsGoldenDesigner() {
        return isGoldenDesigner;
    }

    public void setIsGoldenDesigner(int isGoldenDesigner) {
        this.isGoldenDesigner = isGoldenDesigner;
    }
}
