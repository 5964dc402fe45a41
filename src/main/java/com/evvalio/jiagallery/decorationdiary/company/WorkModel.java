/*
 * Holds one design case listed under a company: the case and designer ids, title, designer name
 * and photo, cover image and city. Each field's JSON key is set by fastjson's @JSONField, so Java
 * names can differ from keys such as designer_name. WorkAdapter displays the text and images, and
 * CompanyActivity builds the detail path from id and designerId.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.alibaba.fastjson.annotation.JSONField;

public class WorkModel {

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "designer_name")
    private String designerName;

    @JSONField(name = "designer_id")
    private String designerId;

    @JSONField(name = "designer_photo")
    private String designerPhoto;

    @JSONField(name = "cover_image_url")
    private String coverImageUrl;

    @JSONField(name = "city")
    private String city;

    /**
     * Creates an empty instance for code that fills fields through setters or the JSON mapping.
     */
    public WorkModel() {
    }

    /**
     * Sets every field from its arguments.
     */
    public WorkModel(final String id, final String title, final String designerName,final String designerId,
                     final String designerPhoto, final String coverImageUrl, final String city) {
        this.id = id;
        this.title = title;
        this.designerName = designerName;
        this.designerId = designerId;
        this.designerPhoto = designerPhoto;
        this.coverImageUrl = coverImageUrl;
        this.city = city;
    }

    /**
     * Same as the full constructor except for the title, which stays null and so leaves the row's
     * title unset.
     */
    public WorkModel(final String id, final String designerName,final String designerId,
                     final String designerPhoto, final String coverImageUrl, final String city) {
        this.id = id;
        this.designerName = designerName;
        this.designerId = designerId;
        this.designerPhoto = designerPhoto;
        this.coverImageUrl = coverImageUrl;
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(final String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(final String designerId) {
        this.designerId = designerId;
    }

    public String getDesignerPhoto() {
        return designerPhoto;
    }

    public void setDesignerPhoto(final String designerPhoto) {
        this.designerPhoto = designerPhoto;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(final String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }
}
