/*
 * One work inside a magazine issue, filled by fastjson (entity_id, designer_name and image_url
 * mapped through JSONField, title and description by their own names) and parcelled as an element
 * of MagazineBean's info list. The five strings are written by writeToParcel and read by the
 * Parcel constructor in the same order, and CREATOR rebuilds items when the enclosing list is
 * recreated.
 */
package com.selsavex.android.data.entity.magazine;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One work of a magazine issue.
 */
public class MagazineInfoBean implements Parcelable {

    @JSONField(name = "entity_id")
    private String entityId;

    private String title;

    private String description;

    @JSONField(name = "designer_name")
    private String designerName;

    @JSONField(name = "image_url")
    private String imageUrl;

    public MagazineInfoBean() {
    }

    protected MagazineInfoBean(Parcel in) {
        // Reads must follow writeToParcel exactly: entityId, title, description, designerName,
        // imageUrl; because all five are strings, a mismatch would not throw but would quietly
        // swap values, for example a title landing in description.
        this.entityId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.designerName = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * MagazineBean passes this CREATOR to createTypedArrayList, and the Parcelable contract needs
     * it public, static and named CREATOR.
     */
    public static final Creator<MagazineInfoBean> CREATOR = new Creator<MagazineInfoBean>() {
        @Override
        public MagazineInfoBean createFromParcel(Parcel source) {
            return new MagazineInfoBean(source);
        }

        @Override
        public MagazineInfoBean[] newArray(int size) {
            return new MagazineInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.entityId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.designerName);
        dest.writeString(this.imageUrl);
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
