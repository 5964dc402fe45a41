/*
 * Holds one collection activity card as fastjson reads it from JSON: id, title, description,
 * subtitle, cover image URL, cover image list, reward status, join count and avatar strings.
 * writeToParcel writes the nine fields in a fixed order, and the Parcel constructor reads them
 * back in exactly that order. DiaryImageBean.CREATOR rebuilds the cover images, and
 * createStringArrayList rebuilds the avatars.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.new_diary.DiaryImageBean;

import java.util.List;

/**
 * Collection activity card, parcelled inside CollectionActivityResult's records.
 */
public class CollectionActivityEntity implements Parcelable {

    private int id;

    private String title;

    /**
     * Keyed m_description in JSON; getMDescription and getDescription both read this field and
     * both setters write it.
     */
    @JSONField(name = "m_description")
    private String mDescription;

    @JSONField(name = "cover_image_url")
    private String coverImageUrl;

    @JSONField(name = "reward_status")
    private int rewardStatus;

    @JSONField(name = "join_count")
    private int joinCount;

    /**
     * A typed Parcelable list, so it is parcelled with writeTypedList, while avatarList holds
     * Strings and uses writeStringList.
     */
    @JSONField(name = "cover_image_list")
    private List<DiaryImageBean> coverImageList;


    @JSONField(name = "avatar_list")
    private List<String> avatarList;

    /**
     * Keyed m_sub_title; its accessors are named getmSubTitle and setmSubTitle, with a lowercase
     * m.
     */
    @JSONField(name = "m_sub_title")
    private String mSubTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMDescription() {
        return mDescription;
    }

    public void setMDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public List<DiaryImageBean> getCoverImageList() {
        return coverImageList;
    }

    public void setCoverImageList(List<DiaryImageBean> coverImageList) {
        this.coverImageList = coverImageList;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public String getmSubTitle() {
        return mSubTitle;
    }

    public void setmSubTitle(String mSubTitle) {
        this.mSubTitle = mSubTitle;
    }

    /**
     * A second accessor pair over mDescription, so a change made through setDescription shows up
     * in getMDescription, and the reverse.
     */
    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public CollectionActivityEntity() {
    }

    /**
     * The read order must match writeToParcel field for field: three strings after id, then two
     * ints, the two lists, and mSubTitle last. A field added on only one side shifts every later
     * read.
     */
    protected CollectionActivityEntity(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.mDescription = in.readString();
        this.coverImageUrl = in.readString();
        this.rewardStatus = in.readInt();
        this.joinCount = in.readInt();
        this.coverImageList = in.createTypedArrayList(DiaryImageBean.CREATOR);
        this.avatarList = in.createStringArrayList();
        this.mSubTitle = in.readString();
    }

    public static final Creator<CollectionActivityEntity> CREATOR = new Creator<CollectionActivityEntity>() {
        @Override
        public CollectionActivityEntity createFromParcel(Parcel source) {
            return new CollectionActivityEntity(source);
        }

        @Override
        public CollectionActivityEntity[] newArray(int size) {
            return new CollectionActivityEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings and lists can be written, because writeString and the list writers encode null
     * and the matching readers return null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.mDescription);
        dest.writeString(this.coverImageUrl);
        dest.writeInt(this.rewardStatus);
        dest.writeInt(this.joinCount);
        dest.writeTypedList(this.coverImageList);
        dest.writeStringList(this.avatarList);
        dest.writeString(this.mSubTitle);
    }
}
