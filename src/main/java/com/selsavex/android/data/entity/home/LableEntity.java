/*
 * Holds one design case tied to a label as parsed from JSON, and carries it across components as a
 * Parcelable. fastjson maps img_url and user_name through annotations and the other keys by field
 * name. writeToParcel writes the six strings and then the tag list, and the Parcel constructor
 * reads them back in that same order, rebuilding the tags through Tag's CREATOR.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.designcase.detail.Tag;

import java.util.List;

/**
 * A design case related to a label.
 */
public class LableEntity implements Parcelable {

    private String id;

    private String title;

    @JSONField(name = "img_url")
    private String imgUrl;

    private String avatar;

    @JSONField(name = "user_name")
    private String userName;

    /**
     * The label as a single String, unlike the Label objects used in the other classes of this
     * package.
     */
    private String label;

    /**
     * Tags of the case; after a Parcel round trip the list is an ArrayList, or null if it was
     * null.
     */
    private List<Tag> tags;

    public LableEntity() {
    }

    /**
     * All six leading values are plain strings with nothing to tell them apart, so a read out of
     * order would silently put each on the wrong field.
     */
    protected LableEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.imgUrl = in.readString();
        this.avatar = in.readString();
        this.userName = in.readString();
        this.label = in.readString();
        this.tags = in.createTypedArrayList(Tag.CREATOR);
    }

    public static final Creator<LableEntity> CREATOR = new Creator<LableEntity>() {
        @Override
        public LableEntity createFromParcel(Parcel source) {
            return new LableEntity(source);
        }

        @Override
        public LableEntity[] newArray(int size) {
            return new LableEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imgUrl);
        dest.writeString(this.avatar);
        dest.writeString(this.userName);
        dest.writeString(this.label);
        dest.writeTypedList(this.tags);
    }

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
