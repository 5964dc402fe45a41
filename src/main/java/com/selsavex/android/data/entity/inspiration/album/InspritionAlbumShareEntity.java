/*
 * Holds the shared album's page data parsed from JSON, with its pictures as a list of
 * MeituListEntity.MeituBean under image_list. It is Parcelable: six strings come first, then the
 * picture list through writeTypedList, and the Parcel constructor reads them back in that order
 * using MeituBean.CREATOR. Each picture must therefore be Parcelable itself, and its own
 * writeToParcel decides what of it survives the trip.
 */
package com.selsavex.android.data.entity.inspiration.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * What the album share page shows: title, description, owner, page url and pictures.
 */
public class InspritionAlbumShareEntity implements Parcelable {

    private String id;

    private String title;

    private String description;

    @JSONField(name = "cover_url")
    private String coverUrl;

    @JSONField(name = "page_url")
    private String pageUrl;

    @JSONField(name = "user_name")
    private String userName;

    /**
     * Typed as List, but the Parcel constructor fills it with an ArrayList. A null list, written
     * as -1, reads back as null rather than empty.
     */
    @JSONField(name = "image_list")
    private List<MeituListEntity.MeituBean> imageList;

    public InspritionAlbumShareEntity() {
    }

    /**
     * Field order must match writeToParcel exactly, with the list last on both sides.
     */
    protected InspritionAlbumShareEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.coverUrl = in.readString();
        this.pageUrl = in.readString();
        this.userName = in.readString();
        this.imageList = in.createTypedArrayList(MeituListEntity.MeituBean.CREATOR);
    }

    public static final Creator<InspritionAlbumShareEntity> CREATOR = new Creator<InspritionAlbumShareEntity>() {
        @Override
        public InspritionAlbumShareEntity createFromParcel(Parcel source) {
            return new InspritionAlbumShareEntity(source);
        }

        @Override
        public InspritionAlbumShareEntity[] newArray(int size) {
            return new InspritionAlbumShareEntity[size];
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
        dest.writeString(this.description);
        dest.writeString(this.coverUrl);
        dest.writeString(this.pageUrl);
        dest.writeString(this.userName);
        dest.writeTypedList(this.imageList);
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by a caller change this entity.
     */
    public List<MeituListEntity.MeituBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<MeituListEntity.MeituBean> imageList) {
        this.imageList = imageList;
    }
}
