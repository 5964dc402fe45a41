/*
 * Plain bean for one splash advertisement, filled and written by fastjson through the JSONField
 * name on each field.
 */
package com.evvalio.jiagallery.ad;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;

/**
 * 开屏广告的一条：标题、类型（1 案例，18 秀家，19 设计师）、图片、背景色（不带 #）、点击地址，
 * 以及是否每次都展示。Advertisement 把它存成 JSON 再读回，所以字段名两边一致。
 */
public class AdvertisementItem {

    /**
     * fastjson matches the key in each JSONField, so that string must stay the same wherever this
     * JSON is written and read.
     */
    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    /**
     * A missing key leaves 0, which is none of the listed types.
     */
    @JSONField(name = "type")
    private int type;

    @JSONField(name = "image")
    private String image;

    @JSONField(name = "color")
    private String color;

    @JSONField(name = "address")
    private String address;

    /**
     * Maps the snake_case key show_always. A missing key leaves it false.
     */
    @JSONField(name = "show_always")
    private boolean showAlways;

    /**
     * 类型 19 的广告推荐的设计师。
     */
    @JSONField(name = "designer")
    private Designer designer;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isShowAlways() {
        return showAlways;
    }

    public void setShowAlways(boolean showAlways) {
        this.showAlways = showAlways;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    @Override
    public String toString() {
        // Only id, title, type and image appear in the text; color, address, showAlways and
        // designer are left out.
        return "AdvertisementItem{id=" + id + ", title='" + title + "', type=" + type + ", image='" + image + "'}";
    }
}
