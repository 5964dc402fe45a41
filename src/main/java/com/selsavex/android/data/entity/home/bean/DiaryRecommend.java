/*
 * Models a recommended diary with a nested CoverImage, both mapped from JSON, where cover_image
 * and browse_count are renamed keys. Both classes are Parcelable. The outer writeToParcel nests
 * the cover through writeParcelable, which stores its class name before its fields, and the Parcel
 * constructor reads it back with CoverImage's class loader. Each class reads its fields in the
 * order it writes them, and the CREATOR on each rebuilds instances from the stream.
 */
package com.selsavex.android.data.entity.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A recommended diary on the home page: id, title, cover image and view count.
 */
public class DiaryRecommend implements Parcelable {

    private String id;

    private String title;

    /**
     * Nested object from the cover_image key; null when the key is absent.
     */
    @JSONField(name = "cover_image")
    private CoverImage coverImage;

    @JSONField(name = "browse_count")
    private int browseCount;

    public DiaryRecommend() {
    }

    /**
     * Order must mirror writeToParcel: id, title, cover, then count.
     */
    protected DiaryRecommend(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // The class loader lets the Parcel find CoverImage by the class name written before it; a
        // null cover written by writeParcelable reads back as null.
        this.coverImage = in.readParcelable(CoverImage.class.getClassLoader());
        this.browseCount = in.readInt();
    }

    public static final Creator<DiaryRecommend> CREATOR = new Creator<DiaryRecommend>() {
        @Override
        public DiaryRecommend createFromParcel(Parcel source) {
            return new DiaryRecommend(source);
        }

        @Override
        public DiaryRecommend[] newArray(int size) {
            return new DiaryRecommend[size];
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
        // flags are handed on to the cover's own writeToParcel.
        dest.writeParcelable(this.coverImage, flags);
        dest.writeInt(this.browseCount);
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

    public CoverImage getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(CoverImage coverImage) {
        this.coverImage = coverImage;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    /**
     * Cover image of a recommended entry: url and size.
     */
    public static class CoverImage implements Parcelable {

        private String url;

        /**
         * Width and height stay 0 when the JSON leaves them out.
         */
        private int width;

        private int height;

        public CoverImage() {
        }

        /**
         * Reads url, width and height in the same order writeToParcel writes them.
         */
        protected CoverImage(Parcel in) {
            this.url = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
        }

        public static final Creator<CoverImage> CREATOR = new Creator<CoverImage>() {
            @Override
            public CoverImage createFromParcel(Parcel source) {
                return new CoverImage(source);
            }

            @Override
            public CoverImage[] newArray(int size) {
                return new CoverImage[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
