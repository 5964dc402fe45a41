/*
 * Holds one navigation tab parsed from JSON, with image_url and checked_image_url mapped to the
 * two icon fields. It is Parcelable: writeToParcel writes three strings, and the Parcel
 * constructor reads them back in the same order for CREATOR.
 */
package com.selsavex.android.data.entity.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One bottom-navigation tab: title plus normal and checked icon urls.
 */
public class NavigationBean implements Parcelable {

    private String title;

    @JSONField(name = "image_url")
    private String imageUrl;

    /**
     * Icon for the checked tab; imageUrl holds the icon for the normal state.
     */
    @JSONField(name = "checked_image_url")
    private String checkedImageUrl;

    public NavigationBean() {
    }

    /**
     * Order is title, normal icon, then checked icon, as writeToParcel writes them. Swapping two
     * of these lines would swap the icons without any error, since both are strings.
     */
    protected NavigationBean(Parcel in) {
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.checkedImageUrl = in.readString();
    }

    public static final Creator<NavigationBean> CREATOR = new Creator<NavigationBean>() {
        @Override
        public NavigationBean createFromParcel(Parcel source) {
            return new NavigationBean(source);
        }

        @Override
        public NavigationBean[] newArray(int size) {
            return new NavigationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeString(this.checkedImageUrl);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCheckedImageUrl() {
        return checkedImageUrl;
    }

    public void setCheckedImageUrl(String checkedImageUrl) {
        this.checkedImageUrl = checkedImageUrl;
    }
}
