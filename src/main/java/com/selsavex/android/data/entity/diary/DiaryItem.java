/*
 * Models a diary entry as fastjson parses it and as it passes through a Parcel. writeToParcel
 * writes ten fields in one fixed order and the Parcel constructor reads them back in the same
 * order. The single image and the image list are rebuilt through PositionPicture's Parcelable
 * code. Snake_case JSON keys map to the fields through JSONField.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * One entry of a decoration diary: stage, text, pictures, likes and comments.
 */
public class DiaryItem implements Parcelable {

    private int id;

    @JSONField(name = "decorate_level")
    private String decorateLevel;

    /**
     * Kept as an int exactly as the JSON gives it; no conversion happens here.
     */
    @JSONField(name = "pending_time")
    private int pendingTime;

    private String content;

    @JSONField(name = "modify_date")
    private String modifyDate;

    /**
     * A single picture held apart from imageList; nothing here keeps it equal to any list element.
     */
    private PositionPicture image;

    /**
     * An ArrayList because createTypedArrayList returns one; a null list stays null through a
     * Parcel round trip.
     */
    @JSONField(name = "image_list")
    private ArrayList<PositionPicture> imageList;

    @JSONField(name = "like_count")
    private int likeCount;

    @JSONField(name = "comment_count")
    private int commentCount;

    /**
     * JSON key is_like; the getter is named isLike and the setter setIsLike, so callers must use
     * those names.
     */
    @JSONField(name = "is_like")
    private boolean isLike;

    public DiaryItem() {
    }

    protected DiaryItem(Parcel in) {
        this.id = in.readInt();
        this.decorateLevel = in.readString();
        this.pendingTime = in.readInt();
        this.content = in.readString();
        this.modifyDate = in.readString();
        // Reading the image needs PositionPicture's class loader; a null image comes back as null.
        this.image = in.readParcelable(PositionPicture.class.getClassLoader());
        this.imageList = in.createTypedArrayList(PositionPicture.CREATOR);
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        // A non-zero byte reads as true; writeToParcel writes only 1 or 0.
        this.isLike = in.readByte() != 0;
    }

    public static final Creator<DiaryItem> CREATOR = new Creator<DiaryItem>() {
        @Override
        public DiaryItem createFromParcel(Parcel source) {
            return new DiaryItem(source);
        }

        @Override
        public DiaryItem[] newArray(int size) {
            return new DiaryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.decorateLevel);
        dest.writeInt(this.pendingTime);
        dest.writeString(this.content);
        dest.writeString(this.modifyDate);
        // The single image is written before the list, matching the order in which the constructor
        // reads them.
        dest.writeParcelable(this.image, flags);
        dest.writeTypedList(this.imageList);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDecorateLevel() {
        return decorateLevel;
    }

    public void setDecorateLevel(String decorateLevel) {
        this.decorateLevel = decorateLevel;
    }

    public int getPendingTime() {
        return pendingTime;
    }

    public void setPendingTime(int pendingTime) {
        this.pendingTime = pendingTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public PositionPicture getImage() {
        return image;
    }

    public void setImage(PositionPicture image) {
        this.image = image;
    }

    public ArrayList<PositionPicture> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<PositionPicture> imageList) {
        this.imageList = imageList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }
}
