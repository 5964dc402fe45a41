/*
 * Models one saved owner diary entry, filled by fastjson from keys such as diary_id and cover_url
 * and passed between Android components as a Parcelable. The type field carries the source-only
 * DiaryType marker. The Parcel constructor reads id, type and five strings in the same order
 * writeToParcel writes them.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 收藏的业主日记
 */

public class CollectionDiary implements Parcelable {

    /**
     * The diary types the app knows; a Parcel carries any other type back unchanged.
     */
    public static final int DIARY_TYPE_SYSTEM = 5;
    public static final int DIARY_TYPE_USER = 6;

    /**
     * Source retention drops the marker at compile time, so it has no runtime effect. It lists no
     * allowed values, so it does not restrict what getType returns.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DiaryType {
    }

    /**
     * The diary_id key reaches this field through the annotation, not through a matching name.
     */
    @JSONField(name = "diary_id")
    private int id;
    @JSONField(name = "diary_type")
    private int type;
    @JSONField(name = "cover_url")
    private String coverUrl;
    /**
     * Kept separately from coverUrl; both are plain strings, and either may be null after parsing
     * or unparceling.
     */
    @JSONField(name = "photo")
    private String photo;
    /**
     * 装修阶段
     */
    @JSONField(name = "house_type")
    private String houseType;
    /**
     * 风格
     */
    @JSONField(name = "house_style")
    private String houseStyle;
    @JSONField(name = "title")
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns whatever was stored, including values other than the two diary-type constants.
     */
    @DiaryType
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }


    public String getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(String houseStyle) {
        this.houseStyle = houseStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes id, then type, then the five strings in declaration order; the constructor below must
     * mirror this order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // A type other than 5 or 6 is written here as is and read back the same.
        dest.writeInt(this.type);
        dest.writeString(this.coverUrl);
        dest.writeString(this.photo);
        dest.writeString(this.houseType);
        dest.writeString(this.houseStyle);
        dest.writeString(this.title);
    }

    public CollectionDiary() {
    }

    /**
     * Reads fields in write order: id, type, cover URL, photo, house type, house style, title.
     * Reading one string out of place would shift every string after it into the wrong field.
     */
    protected CollectionDiary(Parcel in) {
        this.id = in.readInt();
        int tmpType = in.readInt();
        switch (tmpType) {
            case DIARY_TYPE_SYSTEM:
            case DIARY_TYPE_USER:
                this.type = tmpType;
                break;
            default:
                // Any other type, including the default 0 left when JSON had no diary_type, is
                // kept as written.
                this.type = tmpType;

        }
        this.coverUrl = in.readString();
        this.photo = in.readString();
        this.houseType = in.readString();
        this.houseStyle = in.readString();
        this.title = in.readString();
    }

    /**
     * Android uses this creator to rebuild a diary from a Parcel or to size an array of them.
     */
    public static final Parcelable.Creator<CollectionDiary> CREATOR = new Parcelable.Creator<CollectionDiary>() {
        @Override
        public CollectionDiary createFromParcel(Parcel source) {
            return new CollectionDiary(source);
        }

        @Override
        public CollectionDiary[] newArray(int size) {
            return new CollectionDiary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
