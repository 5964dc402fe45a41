/*
 * Describes a look a live diary can use, built in code through the seven-argument constructor; it
 * is neither Parcelable nor annotated for fastjson. The no-argument constructor leaves every int
 * at 0 and both strings null, so such an instance holds no usable resource or colour until its
 * setters are called.
 */
package com.selsavex.android.data.entity.new_diary;

/**
 * A live diary template: id, name, Chinese name, background and thumbnail drawables, background
 * and text colours.
 */
public class TemplateBean {

    private int id;

    private String name;

    private String nameCn;

    private int bgResid;

    private int thumbnail;

    private int bgColor;

    private int textColor;

    public TemplateBean() {
    }

    /**
     * Arguments are stored in the order id, name, nameCn, bgResid, thumbnail, bgColor, textColor;
     * five of them are ints, so swapped arguments still compile but mix up resources and colours.
     */
    public TemplateBean(int id, String name, String nameCn, int bgResid, int thumbnail, int bgColor, int textColor) {
        this.id = id;
        this.name = name;
        this.nameCn = nameCn;
        this.bgResid = bgResid;
        this.thumbnail = thumbnail;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public int getBgResid() {
        return bgResid;
    }

    public void setBgResid(int bgResid) {
        this.bgResid = bgResid;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
