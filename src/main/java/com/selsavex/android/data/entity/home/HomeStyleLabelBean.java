/*
 * Holds one card of the home label page as parsed from JSON and carries it between components as a
 * Parcelable. Besides entityType the card has a separate type value, and both are ints passed
 * through unchanged. The nested Image carries the cover url and its size and is parceled as a
 * Parcelable of its own inside the card. writeToParcel and the Parcel constructor handle the same
 * thirteen fields in the same order, and Image keeps its own three in step.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One card of the home label page: a case (entityType 1) or a live diary (entityType 15).
 */
public class HomeStyleLabelBean implements Parcelable {

    private String id;

    /**
     * Read from entity_type; this is the value that tells a case card from a live diary card, not
     * the plain type field below.
     */
    @JSONField(name = "entity_type")
    private int entityType;

    /**
     * Read from the type key; nothing in this class interprets it.
     */
    private int type;

    private String title;

    /**
     * Cover of the card; stays null when the JSON has no image object, and a null image survives
     * parceling.
     */
    private Image image;

    @JSONField(name = "user_name")
    private String userName;

    @JSONField(name = "user_photo")
    private String userPhoto;

    /**
     * Integer read from the identity key, matched by field name as it has no annotation.
     */
    private int identity;

    @JSONField(name = "house_type")
    private String houseType;

    private String area;

    private String style;

    @JSONField(name = "custom_label")
    private String customLabel;

    /**
     * Read from page_view_str and kept as a String, so any formatting of the count comes from the
     * server.
     */
    @JSONField(name = "page_view_str")
    private String pageViewStr;

    public HomeStyleLabelBean() {
    }

    /**
     * Reads the thirteen fields in the order writeToParcel writes them; the image is read with
     * Image's class loader because it was written with writeParcelable.
     */
    protected HomeStyleLabelBean(Parcel in) {
        this.id = in.readString();
        this.entityType = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.userName = in.readString();
        this.userPhoto = in.readString();
        this.identity = in.readInt();
        this.houseType = in.readString();
        this.area = in.readString();
        this.style = in.readString();
        this.customLabel = in.readString();
        this.pageViewStr = in.readString();
    }

    public static final Creator<HomeStyleLabelBean> CREATOR = new Creator<HomeStyleLabelBean>() {
        @Override
        public HomeStyleLabelBean createFromParcel(Parcel source) {
            return new HomeStyleLabelBean(source);
        }

        @Override
        public HomeStyleLabelBean[] newArray(int size) {
            return new HomeStyleLabelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stays in step with the Parcel constructor; adding a field means writing and reading it at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.entityType);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.userName);
        dest.writeString(this.userPhoto);
        dest.writeInt(this.identity);
        dest.writeString(this.houseType);
        dest.writeString(this.area);
        dest.writeString(this.style);
        dest.writeString(this.customLabel);
        dest.writeString(this.pageViewStr);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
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

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }

    public String getPageViewStr() {
        return pageViewStr;
    }

    public void setPageViewStr(String pageViewStr) {
        this.pageViewStr = pageViewStr;
    }

    /**
     * The cover of a card: url, width (w) and height (h).
     */
    public static class Image implements Parcelable {

        private String url;

        private int w;

        private int h;

        public Image() {
        }

        /**
         * Reads url, then width, then height, the order writeToParcel writes them.
         */
        protected Image(Parcel in) {
            this.url = in.readString();
            this.w = in.readInt();
            this.h = in.readInt();
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel source) {
                return new Image(source);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.w);
            dest.writeInt(this.h);
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }
    }
}
