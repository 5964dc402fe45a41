/*
 * Holds one magazine issue as fastjson fills it from JSON, with the JSONField names mapping
 * snake_case keys such as vol_num and info_list onto the fields, and as Android carries it between
 * components in a Parcel. writeToParcel writes the eight fields in a fixed order and the Parcel
 * constructor reads them back in that same order, so the two must always be changed together.
 * CREATOR is the hook Android uses to rebuild instances and arrays. The works of the issue travel
 * as a typed list of MagazineInfoBean, parcelled through that class's own CREATOR.
 */
package com.selsavex.android.data.entity.magazine;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * A magazine issue: number, titles, introduction, cover, date and its works.
 */
public class MagazineBean implements Parcelable {

    private String id;

    @JSONField(name = "vol_num")
    private int volNum;

    private String title;

    @JSONField(name = "sub_title")
    private String subTitle;

    private String introduction;

    @JSONField(name = "cover_image_url")
    private String coverImageUrl;

    /**
     * Kept as a long and moved with writeLong and readLong, so changing its type means changing
     * both Parcel methods as well as the accessors.
     */
    @JSONField(name = "deploy_date")
    private long deployDate;

    @JSONField(name = "info_list")
    private ArrayList<MagazineInfoBean> infoList;

    public MagazineBean() {
    }

    protected MagazineBean(Parcel in) {
        this.id = in.readString();
        this.volNum = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.introduction = in.readString();
        this.coverImageUrl = in.readString();
        this.deployDate = in.readLong();
        // createTypedArrayList rebuilds each element through MagazineInfoBean.CREATOR, and it
        // returns null when writeTypedList was given a null list, so infoList can come back null
        // after a round trip.
        this.infoList = in.createTypedArrayList(MagazineInfoBean.CREATOR);
    }

    public static final Creator<MagazineBean> CREATOR = new Creator<MagazineBean>() {
        @Override
        public MagazineBean createFromParcel(Parcel source) {
            return new MagazineBean(source);
        }

        @Override
        public MagazineBean[] newArray(int size) {
            return new MagazineBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the parcelled fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the wire order the Parcel constructor reads; adding a field in only one of the
        // two places shifts every later read onto the wrong value.
        dest.writeString(this.id);
        dest.writeInt(this.volNum);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.introduction);
        dest.writeString(this.coverImageUrl);
        dest.writeLong(this.deployDate);
        dest.writeTypedList(this.infoList);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVolNum() {
        return volNum;
    }

    public void setVolNum(int volNum) {
        this.volNum = volNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public long getDeployDate() {
        return deployDate;
    }

    public void setDeployDate(long deployDate) {
        this.deployDate = deployDate;
    }

    public ArrayList<MagazineInfoBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(ArrayList<MagazineInfoBean> infoList) {
        this.infoList = infoList;
    }
}
