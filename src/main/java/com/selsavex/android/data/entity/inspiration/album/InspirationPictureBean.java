/*
 * Maps one inspiration album from JSON, renaming the cover_url, page_url, image_count and
 * default_status keys. The album is Parcelable: writeToParcel writes five strings and then two
 * ints, and the Parcel constructor reads them back in that order for CREATOR. A null string goes
 * through the parcel as null.
 */
package com.selsavex.android.data.entity.inspiration.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An inspiration album: title, description, cover, picture count; defaultStatus 1 is the default
 * album.
 */
public class InspirationPictureBean implements Parcelable {

    private String id;

    private String title;

    private String description;

    @JSONField(name = "cover_url")
    private String coverUrl;

    /**
     * Url of the album's page, kept apart from coverUrl, which points to its cover.
     */
    @JSONField(name = "page_url")
    private String pageUrl;

    @JSONField(name = "image_count")
    private int imageCount;

    /**
     * When default_status is missing, the field keeps 0, which is not 1, so the album does not
     * count as the default one.
     */
    @JSONField(name = "default_status")
    private int defaultStatus;

    public InspirationPictureBean() {
    }

    /**
     * Reads in the order writeToParcel writes: id, title, description, cover url, page url, image
     * count, then default status. The two ints must stay last and in this order, or the count and
     * the status swap without any error.
     */
    protected InspirationPictureBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.coverUrl = in.readString();
        this.pageUrl = in.readString();
        this.imageCount = in.readInt();
        this.defaultStatus = in.readInt();
    }

    public static final Creator<InspirationPictureBean> CREATOR = new Creator<InspirationPictureBean>() {
        @Override
        public InspirationPictureBean createFromParcel(Parcel source) {
            return new InspirationPictureBean(source);
        }

        @Override
        public InspirationPictureBean[] newArray(int size) {
            return new InspirationPictureBean[size];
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
        dest.writeInt(this.imageCount);
        dest.writeInt(this.defaultStatus);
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

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }
}
