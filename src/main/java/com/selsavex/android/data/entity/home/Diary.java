/*
 * Holds one diary card as parsed from server JSON and lets it travel between Android components as
 * a Parcelable. fastjson fills the fields, taking the key named in each @JSONField annotation and
 * the field name for the rest, and the getters and setters are plain accessors. writeToParcel and
 * the Parcel constructor form a pair that must keep the same field order. The labels go through
 * the imported entity-package Label type's CREATOR, so that type must keep its own write and read
 * in step.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Label;

import java.util.ArrayList;

/**
 * A diary card of the home diary list.
 */
public class Diary implements Parcelable {

    /**
     * Numeric id of the diary, read from user_diary_id; it is an int here while userId is kept as
     * a String.
     */
    @JSONField(name = "user_diary_id")
    private int userDiaryId;

    @JSONField(name = "user_id")
    private String userId;

    private String title;

    private String avatar;

    @JSONField(name = "cover_url")
    private String coverUrl;

    /**
     * Integer code read as is from cover_image_style; nothing in this class interprets it.
     */
    @JSONField(name = "cover_image_style")
    private int coverImageStyle;

    /**
     * Cover size as the server sends it; if the key is absent the value stays 0, the default for
     * an int field.
     */
    @JSONField(name = "image_width")
    private int imageWidth;

    @JSONField(name = "image_height")
    private int imageHeight;

    private String city;

    @JSONField(name = "browse_count")
    private int browseCount;

    @JSONField(name = "like_count")
    private int likeCount;

    /**
     * Integer code from source_from, stored and parceled without interpretation.
     */
    @JSONField(name = "source_from")
    private int sourceFrom;

    /**
     * Labels of the diary, of the entity-package Label type rather than the Label class in this
     * home package; stays null when the JSON has no labels key.
     */
    private ArrayList<Label> labels;

    public Diary() {
    }

    /**
     * Rebuilds a diary by reading each value in exactly the order writeToParcel wrote it; a Parcel
     * carries no field names, so one read out of turn would shift every later value onto the wrong
     * field.
     */
    protected Diary(Parcel in) {
        this.userDiaryId = in.readInt();
        this.userId = in.readString();
        this.title = in.readString();
        this.avatar = in.readString();
        this.coverUrl = in.readString();
        this.coverImageStyle = in.readInt();
        this.imageWidth = in.readInt();
        this.imageHeight = in.readInt();
        this.city = in.readString();
        this.browseCount = in.readInt();
        this.likeCount = in.readInt();
        this.sourceFrom = in.readInt();
        // A null list written by writeTypedList comes back as null here, so labels keeps the null
        // it had before parceling.
        this.labels = in.createTypedArrayList(Label.CREATOR);
    }

    /**
     * Android calls this to rebuild diaries from a Parcel, for one item or an array; it has to be
     * public, static and named CREATOR.
     */
    public static final Creator<Diary> CREATOR = new Creator<Diary>() {
        @Override
        public Diary createFromParcel(Parcel source) {
            return new Diary(source);
        }

        @Override
        public Diary[] newArray(int size) {
            return new Diary[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a new field has to be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userDiaryId);
        dest.writeString(this.userId);
        dest.writeString(this.title);
        dest.writeString(this.avatar);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.coverImageStyle);
        dest.writeInt(this.imageWidth);
        dest.writeInt(this.imageHeight);
        dest.writeString(this.city);
        dest.writeInt(this.browseCount);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.sourceFrom);
        dest.writeTypedList(this.labels);
    }

    public int getUserDiaryId() {
        return userDiaryId;
    }

    public void setUserDiaryId(int userDiaryId) {
        this.userDiaryId = userDiaryId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCoverImageStyle() {
        return coverImageStyle;
    }

    public void setCoverImageStyle(int coverImageStyle) {
        this.coverImageStyle = coverImageStyle;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }
}
