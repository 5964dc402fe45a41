/*
 * Holds one whole-house diary summary, bound from JSON by fastjson, with @JSONField mapping
 * snake_case keys onto camelCase fields, and carries it between Android components as a
 * Parcelable. writeToParcel writes all 14 fields in declaration order, and the Parcel constructor
 * reads them back in that same order. Both must stay aligned, because a Parcel is read by position
 * rather than by name.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class WholeHouseDiaryBean implements Parcelable {

    @JSONField(name = "diary_id")
    private int diaryId;
    @JSONField(name = "diary_type")
    private int diaryType;
    private String title;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "user_id")
    private int userId;
    /**
     * nickname, avatar, title, area and style have no annotation, so their JSON keys are the field
     * names themselves.
     */
    private String nickname;
    private String avatar;
    @JSONField(name = "user_identity")
    private int userIdentity;
    /**
     * houseType, area and style are Strings, parceled with writeString and readString; changing
     * one to a number would need both methods changed in the same slot.
     */
    @JSONField(name = "house_type")
    private String houseType;
    private String area;
    private String style;
    @JSONField(name = "popularity_recommend_status")
    private int popularityRecommendStatus;
    @JSONField(name = "editor_recommend")
    private int editorRecommend;
    /**
     * The accessor pair is isNewToday() and setNewToday(), and the flag is parceled as a single
     * byte.
     */
    @JSONField(name = "is_new_today")
    private boolean isNewToday;

    public int getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(int diaryId) {
        this.diaryId = diaryId;
    }

    public int getDiaryType() {
        return diaryType;
    }

    public void setDiaryType(int diaryType) {
        this.diaryType = diaryType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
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

    public int getPopularityRecommendStatus() {
        return popularityRecommendStatus;
    }

    public void setPopularityRecommendStatus(int popularityRecommendStatus) {
        this.popularityRecommendStatus = popularityRecommendStatus;
    }

    public int getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(int editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    public boolean isNewToday() {
        return isNewToday;
    }

    public void setNewToday(boolean newToday) {
        isNewToday = newToday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.diaryId);
        dest.writeInt(this.diaryType);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.userIdentity);
        dest.writeString(this.houseType);
        dest.writeString(this.area);
        dest.writeString(this.style);
        dest.writeInt(this.popularityRecommendStatus);
        dest.writeInt(this.editorRecommend);
        // true is written as 1 and false as 0, and the reader turns any nonzero byte back into
        // true.
        dest.writeByte(this.isNewToday ? (byte) 1 : (byte) 0);
    }

    /**
     * The no-argument constructor lets fastjson create the instance before it fills in fields.
     */
    public WholeHouseDiaryBean() {
    }

    /**
     * Reached only through CREATOR; reads the 14 values in writeToParcel's order.
     */
    protected WholeHouseDiaryBean(Parcel in) {
        this.diaryId = in.readInt();
        this.diaryType = in.readInt();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.userId = in.readInt();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.userIdentity = in.readInt();
        this.houseType = in.readString();
        this.area = in.readString();
        this.style = in.readString();
        this.popularityRecommendStatus = in.readInt();
        this.editorRecommend = in.readInt();
        this.isNewToday = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild beans from a Parcel, and
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<WholeHouseDiaryBean> CREATOR = new Parcelable.Creator<WholeHouseDiaryBean>() {
        @Override
        public WholeHouseDiaryBean createFromParcel(Parcel source) {
            return new WholeHouseDiaryBean(source);
        }

        @Override
        public WholeHouseDiaryBean[] newArray(int size) {
            return new WholeHouseDiaryBean[size];
        }
    };
}
