/*
 * A plain designer recommendation bean that fastjson fills through @JSONField key mappings. It is
 * not Parcelable. Compared with ItemDesignerRecmd, it holds the designer id and the reservation
 * quantity as ints and adds a tips string.
 */
package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RecommendDesignBean {

    /**
     * An int here, while ItemDesignerRecmd reads the same designer_id key into a String.
     */
    @JSONField(name="designer_id")
    private int designerId;

    @JSONField(name="is_golden_designer")
    private int isGoldenDesigner;
    @JSONField(name="all_product_collect_count")
    private int allProductCollectCount;
    @JSONField(name="is_followed")
    private boolean isFollowed;
    @JSONField(name="image_list")
    private List<String> imageList;
    @JSONField(name="label_list")
    private List<String> labelList;

    @JSONField(name="designer_name")
    private String designerName;
    @JSONField(name="designer_photo_url")
    private String designerPhotoUrl;
    /**
     * An int, while ItemDesignerRecmd keeps reservation_quantity as a long.
     */
    @JSONField(name="reservation_quantity")
    private int reservationQuantity;
     private String tips;



    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerPhotoUrl() {
        return designerPhotoUrl;
    }

    public void setDesignerPhotoUrl(String designerPhotoUrl) {
        this.designerPhotoUrl = designerPhotoUrl;
    }

    public int getReservationQuantity() {
        return reservationQuantity;
    }

    public void setReservationQuantity(int reservationQuantity) {
        this.reservationQuantity = reservationQuantity;
    }

    public int getIsGoldenDesigner() {
        return isGoldenDesigner;
    }

    public void setIsGoldenDesigner(int isGoldenDesigner) {
        this.isGoldenDesigner = isGoldenDesigner;
    }

    public int getAllProductCollectCount() {
        return allProductCollectCount;
    }

    public void setAllProductCollectCount(int allProductCollectCount) {
        this.allProductCollectCount = allProductCollectCount;
    }

    /**
     * isIsFollowed and setIsFollowed share the isFollowed field with isFollowed and setFollowed
     * below, so calls through either pair read and change the same value.
     */
    public boolean isIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
