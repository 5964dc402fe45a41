/*
 * Plain fastjson model of one inspiration picture. Most fields are filled from snake_case keys
 * through @JSONField, while id and description are matched by their own names. It has no Parcel
 * support and only the default constructor, so it starts empty and is filled field by field.
 */
package com.selsavex.android.data.entity.inspiration;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A collected inspiration picture with its designer.
 */
public class Inspiration {

    private String id;

    @JSONField(name = "image_url")
    private String imageUrl;

    private String description;

    /**
     * Width and height arrive as ints, and both stay 0 when the JSON leaves them out, so any ratio
     * taken from them needs a check for 0 first.
     */
    @JSONField(name = "img_width")
    private int imgWidth;

    @JSONField(name = "img_height")
    private int imgHeight;

    /**
     * The designer id is numeric, while the picture id is a string.
     */
    @JSONField(name = "designer_id")
    private int designerId;

    @JSONField(name = "designer_name")
    private String designerName;

    @JSONField(name = "designer_photo")
    private String designerPhoto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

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

    public String getDesignerPhoto() {
        return designerPhoto;
    }

    public void setDesignerPhoto(String designerPhoto) {
        this.designerPhoto = designerPhoto;
    }
}
