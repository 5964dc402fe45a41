/*
 * Holds one show-home entry that fastjson parses from snake_case keys, plus layout fields the JSON
 * does not name: itemType, key, sectionPos and spanSizeLookup. It is Parcelable so it can travel
 * in an Intent or Bundle. writeToParcel and the Parcel constructor move all twelve fields in one
 * fixed order. The rest are plain accessors, and getItemType is what MultiItemEntity asks for.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.helper.entity.MultiItemEntity;

/**
 * A show-home card on an owner's page. Rows of itemType 2 are section headers carrying key and
 * spanning spanSizeLookup columns; cards (as parsed) are itemType 1 over one column; sectionPos
 * numbers the cards of a section.
 */
public class OwnerItem implements Parcelable, MultiItemEntity {

    private String id;

    private String content;

    @JSONField(name = "cover_image_url")
    private String coverImageUrl;

    @JSONField(name = "image_count")
    private int imageCount;

    @JSONField(name = "comment_count")
    private int commentCount;

    @JSONField(name = "support_count")
    private int supportCount;

    @JSONField(name = "check_status")
    private int checkStatus;

    @JSONField(name = "refuse_reason")
    private String refuseReason;

    /**
     * Field initialisers run in the no-arg constructor, so objects built by fastjson start with
     * itemType 1 and spanSizeLookup 1; the Parcel constructor overwrites both with the written
     * values.
     */
    private int itemType = 1;

    private String key;

    private int sectionPos;

    private int spanSizeLookup = 1;

    public OwnerItem() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Strings and ints carry no tags, so adding a
     * field in one place but not the other, or swapping two fields, shifts every later value.
     */
    protected OwnerItem(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.coverImageUrl = in.readString();
        this.imageCount = in.readInt();
        this.commentCount = in.readInt();
        this.supportCount = in.readInt();
        this.checkStatus = in.readInt();
        this.refuseReason = in.readString();
        this.itemType = in.readInt();
        this.key = in.readString();
        this.sectionPos = in.readInt();
        this.spanSizeLookup = in.readInt();
    }

    /**
     * Required by Parcelable: Android looks up this static field by name to rebuild objects.
     */
    public static final Creator<OwnerItem> CREATOR = new Creator<OwnerItem>() {
        @Override
        public OwnerItem createFromParcel(Parcel source) {
            return new OwnerItem(source);
        }

        @Override
        public OwnerItem[] newArray(int size) {
            return new OwnerItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and read back as null by readString.
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.coverImageUrl);
        dest.writeInt(this.imageCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.supportCount);
        dest.writeInt(this.checkStatus);
        dest.writeString(this.refuseReason);
        // The layout fields are written too, so a parcelled header stays a header.
        dest.writeInt(this.itemType);
        dest.writeString(this.key);
        dest.writeInt(this.sectionPos);
        dest.writeInt(this.spanSizeLookup);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSectionPos() {
        return sectionPos;
    }

    public void setSectionPos(int sectionPos) {
        this.sectionPos = sectionPos;
    }

    public int getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setSpanSizeLookup(int spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }
}
