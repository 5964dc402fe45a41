/*
 * Holds one daily entry as seven strings: area, city, phone, a create date, a date description, a
 * nickname and a free description. Annotations bind the snake_case JSON keys to the camelCase
 * fields, while area, city and phone match their keys by name. The Parcel constructor and
 * writeToParcel move the seven strings in one fixed order so an item can pass between Android
 * components.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DailyInfoItem implements Parcelable {
    private String area;

    private String city;

    private String phone;

    @JSONField(name = "create_date")
    private String createDate;

    @JSONField(name = "date_desc")
    private String dateDesc;

    @JSONField(name = "nick_name")
    private String nickName;

    @JSONField(name = "free_desc")
    private String freeDesc;

    public DailyInfoItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. For example, adding a
     * string after city in writeToParcel alone would make phone receive that new value and
     * createDate receive the phone.
     */
    protected DailyInfoItem(Parcel in) {
        area = in.readString();
        city = in.readString();
        phone = in.readString();
        createDate = in.readString();
        dateDesc = in.readString();
        nickName = in.readString();
        freeDesc = in.readString();
    }

    public static final Creator<DailyInfoItem> CREATOR = new Creator<DailyInfoItem>() {
        @Override
        public DailyInfoItem createFromParcel(Parcel in) {
            return new DailyInfoItem(in);
        }

        @Override
        public DailyInfoItem[] newArray(int size) {
            // Returns an array of the given size filled with nulls, which the Parcel machinery
            // then fills with items.
            return new DailyInfoItem[size];
        }
    };

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFreeDesc() {
        return freeDesc;
    }

    public void setFreeDesc(String freeDesc) {
        this.freeDesc = freeDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(phone);
        dest.writeString(createDate);
        dest.writeString(dateDesc);
        dest.writeString(nickName);
        dest.writeString(freeDesc);
    }
}
