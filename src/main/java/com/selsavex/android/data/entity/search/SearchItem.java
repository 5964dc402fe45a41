/*
 * Holds one search hit as parsed by fastjson. The snake_case JSON keys are mapped onto fields by
 * @JSONField, and id, title, city and price are matched by name. One class serves every kind of
 * result, so the fields a screen reads depend on resultType.
 */
package com.selsavex.android.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One search result: a designer, case, guide or product, by resultType.
 */
public class SearchItem {

    private String id;

    /**
     * Tells which kind of result this is. It is a primitive int, so a missing key leaves 0 rather
     * than null.
     */
    @JSONField(name = "result_type")
    private int resultType;

    private String title;

    @JSONField(name = "sub_title")
    private String subTitle;

    @JSONField(name = "image_url")
    private String imageUrl;

    /**
     * A user id held apart from id, the result's own id. The two are filled from different keys.
     */
    @JSONField(name = "user_id")
    private String userId;

    @JSONField(name = "designer_name")
    private String designerName;

    private String city;

    /**
     * Fee and price are the server's strings, not numbers. Any formatting or units come as sent,
     * and they must be parsed before any comparison or sum.
     */
    @JSONField(name = "design_fee")
    private String designFee;

    private String price;

    /**
     * Held as a string like id, so compare it with equals rather than ==.
     */
    @JSONField(name = "number_id")
    private String numberId;

    @JSONField(name = "source_from")
    private String sourceFrom;

    /**
     * Label strings for the item. This is null when label_list is absent, so check it before
     * iterating.
     */
    @JSONField(name = "label_list")
    private List<String> labelList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesignFee() {
        return designFee;
    }

    public void setDesignFee(String designFee) {
        this.designFee = designFee;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }
}
