/*
 * Holds one user's profile as a plain data holder that fastjson fills from JSON and that Android
 * can pass between components as a Parcelable. Annotated fields read snake_case JSON keys.
 * writeToParcel and the Parcel constructor must handle the twelve fields in the same order, and
 * CREATOR links that constructor to the platform's unmarshalling.
 */
package com.evvalio.jiagallery.mine.user.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInformationBean implements Parcelable {

    /**
     * Both ints here, userId and identity, stay 0 when their JSON key is absent, so a 0 cannot be
     * told apart from a value actually sent as 0.
     */
    @JSONField(name = "user_id")
    private int userId;
    @JSONField(name = "photo_url")
    private String photoUrl;
    /**
     * Unannotated, so its JSON key comes from the property name itself; the same holds for
     * identity, sex and city.
     */
    private String nickName;
    private int identity;
    private String sex;
    /**
     * Dates, area, budget and house type are kept as raw strings exactly as received; nothing in
     * this class parses or checks their format.
     */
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
     * Leaves every int at 0 and every string null until setters fill it in.
     */
    public UserInformationBean() {
    }

    /**
     * Mirrors writeToParcel step for step, so a new field has to be added at the same position in
     * both methods.
     */
    protected UserInformationBean(Parcel in) {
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
     * Required by Parcelable: the platform looks up this static field to rebuild instances, and
     * newArray sizes typed arrays for lists of them.
     */
    public static final Parcelable.Creator<UserInformationBean> CREATOR = new Parcelable.Creator<UserInformationBean>() {
        @Override
        public UserInformationBean createFromParcel(Parcel source) {
            return new UserInformationBean(source);
        }

        @Override
        public UserInformationBean[] newArray(int size) {
            return new UserInformationBean[size];
        }
    };

    @Override
    public String toString() {
        return "UserInformationBean{" +
                "userId=" + userId +
                ", photoUrl='" + photoUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", identity=" + identity +
                ", sex='" + sex + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", houseArea='" + houseArea + '\'' +
                ", favouriteStyle='" + favouriteStyle + '\'' +
                ", city='" + city + '\'' +
                ", decorateBudget='" + decorateBudget + '\'' +
                ", houseType='" + houseType + '\'' +
                ", decorateDate='" + decorateDate + '\'' +
                '}';
    }
}
