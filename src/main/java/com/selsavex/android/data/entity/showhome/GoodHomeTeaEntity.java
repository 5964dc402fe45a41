/*
 * Holds one good-home-tea entry parsed by fastjson and implements MultiItemEntity. Its itemType
 * field is read straight from item_type rather than derived from coverList.
 */
package com.selsavex.android.data.entity.showhome;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.helper.entity.MultiItemEntity;

import java.util.List;

/**
 * A good-home-tea entry: titles and cover pictures; itemType is the number of covers shown.
 */
public class GoodHomeTeaEntity implements MultiItemEntity {

    private String id;

    private String title;

    @JSONField(name = "sub_title")
    private String subTitle;

    /**
     * Nothing here ties this value to coverList's size. Read coverList's own size before indexing
     * into it.
     */
    @JSONField(name = "item_type")
    private int itemType;

    /**
     * Cover pictures with their view counts. This is null when cover_list is absent.
     */
    @JSONField(name = "cover_list")
    private List<CoverEntity> coverList;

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<CoverEntity> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<CoverEntity> coverList) {
        this.coverList = coverList;
    }
}
