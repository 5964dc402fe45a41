/*
 * Holds one user's profile: a numeric id and identity, plus strings for the photo, nickname, sex,
 * birth date, house and decoration details, and city. fastjson fills it from the snake_case keys
 * given by @JSONField and binds the unannotated fields by accessor name. Android can pass it
 * through a Parcel using writeToParcel, the Parcel constructor and CREATOR, all of which share one
 * fixed field order.
 */
package com.selsavex.android.data.entity.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfoResult implements Parcelable {
    /**
     * Here user_id is an int, while BindUserInfo stores the same key as a String.
     */
    @JSONField(name = "user_id")
    private int userId;
    @JSONField(name = "photo_url")
    private String photoUrl;
    private String nickName;
    private int identity;
    private String sex;
    @JSONField(name = "birth_date")
    private String birthDate;
    @JSONField(name = "house_area")
    private String houseArea;
    @JSONField(name = "favourite_style")
    private String favouriteStyle;
    private String city;
    @JSONField(name = "decorate_budget")
    private String decorateBudget;
    @JSONField(name = "house_type")
    private String houseType;
    @JSONField(name = "decorate_date")
    private String decorateDate;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getFavouriteStyle() {
        return favouriteStyle;
    }

    public void setFavouriteStyle(String favouriteStyle) {
        this.favouriteStyle = favouriteStyle;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDecorateBudget() {
        return decorateBudget;
    }

    public void setDecorateBudget(String decorateBudget) {
        this.decorateBudget = decorateBudget;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getDecorateDate() {
        return decorateDate;
    }

    public void setDecorateDate(String decorateDate) {
        this.decorateDate = decorateDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values are written, two ints and ten strings, each at a fixed position: userId is
        // first and identity is fourth. Parcel keeps no field names, so the Parcel constructor
        // must read them in exactly this order.
        dest.writeInt(this.userId);
        dest.writeString(this.photoUrl);
        dest.writeString(this.nickName);
        dest.writeInt(this.identity);
        dest.writeString(this.sex);
        dest.writeString(this.birthDate);
        dest.writeString(this.houseArea);
        dest.writeString(this.favouriteStyle);
        dest.writeString(this.city);
        dest.writeString(this.decorateBudget);
        dest.writeString(this.houseType);
        dest.writeString(this.decorateDate);
    }

    /**
     * A no-argument constructor for callers that create an empty instance and fill it through
     * setters, such as fastjson.
     */
    public UserInfoResult() {
    }

    /**
     * Mirrors writeToParcel. Reading identity before nickName, for example, would read the
     * nickname string's data as an int and misalign every value after it.
     */
    protected UserInfoResult(Parcel in) {
        this.userId = in.readInt();
        this.photoUrl = in.readString();
        this.nickName = in.readString();
        this.identity = in.readInt();
        this.sex = in.readString();
        this.birthDate = in.readString();
        this.houseArea = in.readString();
        this.favouriteStyle = in.readString();
        this.city = in.readString();
        this.decorateBudget = in.readString();
        this.houseType = in.readString();
        this.decorateDate = in.readString();
    }

    /**
     * Android's Parcel reading requires this static creator to rebuild UserInfoResult objects and
     * arrays of them.
     */
    public static final Parcelable.Creator<UserInfoResult> CREATOR = new Parcelable.Creator<UserInfoResult>() {
        @Override
        public UserInfoResult createFromParcel(Parcel source) {
            return new UserInfoResult(source);
        }

        @Override
        public UserInfoResult[] newArray(int size) {
            return new UserInfoResult[size];
        }
    };
}
