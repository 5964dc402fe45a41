/*
 * A guide stage, tag, tool or designer entry, filled by fastjson from snake_case keys and carried
 * either by an Android Parcel or by Java serialization. The Parcel code covers twelve fields in a
 * fixed order, from id through hasFollow, and the constructor must read them exactly as
 * writeToParcel writes them. selected appears in neither Parcel method, so a parcelled copy comes
 * back with selected false; Java serialization, which needs no code here, does carry it.
 */
package com.selsavex.android.data.entity.new_strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A guide stage, tag or tool: titles, picture, link and, for designer entries, the user and
 * whether the current user follows them.
 */
public class StrategyLabel implements Parcelable, Serializable {

    private String id;

    private String title;

    @JSONField(name = "sub_title")
    private String subTitle;

    private String description;

    @JSONField(name = "image_url")
    private String imageUrl;

    @JSONField(name = "content_url")
    private String contentUrl;

    private String path;

    @JSONField(name = "user_id")
    private String userId;

    @JSONField(name = "user_name")
    private String userName;

    @JSONField(name = "user_photo")
    private String userPhoto;

    /**
     * Plain int from the identity key; the class gives its values no meaning.
     */
    private int identity;

    /**
     * The accessors are getHasFollow and setHasFollow; the annotation fixes the JSON key as
     * has_follow regardless of those names.
     */
    @JSONField(name = "has_follow")
    private boolean hasFollow;

    /**
     * Selection state that exists only on the device; it defaults to false and is neither written
     * to nor read from a Parcel.
     */
    private boolean selected;

    public StrategyLabel() {
    }

    /**
     * Reads the ten strings, then identity, then the hasFollow byte, mirroring writeToParcel;
     * selected keeps its default false.
     */
    protected StrategyLabel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        this.contentUrl = in.readString();
        this.path = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userPhoto = in.readString();
        this.identity = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for hasFollow.
        this.hasFollow = in.readByte() != 0;
    }

    public static final Creator<StrategyLabel> CREATOR = new Creator<StrategyLabel>() {
        @Override
        public StrategyLabel createFromParcel(Parcel source) {
            return new StrategyLabel(source);
        }

        @Override
        public StrategyLabel[] newArray(int size) {
            return new StrategyLabel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order for the twelve parcelled fields; the constructor depends on it, and selected
        // is intentionally absent from both.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeString(this.contentUrl);
        dest.writeString(this.path);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userPhoto);
        dest.writeInt(this.identity);
        // hasFollow goes out as one byte, 1 for true and 0 for false, in the last slot.
        dest.writeByte(this.hasFollow ? (byte) 1 : (byte) 0);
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public boolean getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
