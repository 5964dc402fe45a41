/*
 * Models a full diary as fastjson parses it: owner details, budget figures, counters, status
 * flags, pictures, diary entries, labels and a designer. It is both Serializable and Parcelable.
 * The Parcel path runs through writeToParcel and the protected constructor, which must list all 26
 * fields in the same order. Nested Picture, DiaryItem, Label and Designer values are parceled
 * through their own CREATORs or class loaders, so those types have to be Parcelable. toString
 * prints every field, including the nested lists, through those types' own toString.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.Picture;

import java.io.Serializable;
import java.util.ArrayList;

public class Diary implements Serializable, Parcelable {

    @JSONField(name = "id")
    private int id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "nick_name")
    private String nickName;
    @JSONField(name = "photo")
    private String photo;
    @JSONField(name = "city")
    private String city;
    /**
     * houseDetailId is a String while id and userId are ints. It goes through writeString and
     * readString, so a type change must reach both parcel methods.
     */
    @JSONField(name = "house_detail_id")
    private String houseDetailId;
    /**
     * The Java name is companyId while the JSON key is decorate_company_id; only the annotation
     * links the two.
     */
    @JSONField(name = "decorate_company_id")
    private int companyId;
    /**
     * budget and reality are floats and go through writeFloat and readFloat. Changing either to
     * double means changing both parcel methods, or every later field would be read from the wrong
     * offset.
     */
    @JSONField(name = "budget")
    private float budget;
    @JSONField(name = "reality")
    private float reality;
    @JSONField(name = "top_status")
    private int topStatus;
    @JSONField(name = "status")
    private int status;
    @JSONField(name = "recommend_home_status")
    private int recommendHomeStatus;
    /**
     * browseCount and addedBrowseCount come from separate keys and are stored separately; nothing
     * in this class adds them together.
     */
    @JSONField(name = "browse_count")
    private int browseCount;
    @JSONField(name = "added_browse_count")
    private int addedBrowseCount;
    @JSONField(name = "collection_count")
    private int collectionCount;
    @JSONField(name = "level")
    private int level;
    @JSONField(name = "number")
    private int number;
    /**
     * userId sits last among the int fields in the Parcel even though it prints near the end in
     * toString; the two orders are independent.
     */
    @JSONField(name = "user_id")
    private int userId;
    /**
     * A single Picture, parceled with writeParcelable; the lists below use typed lists instead.
     */
    @JSONField(name = "image")
    private Picture image;
    @JSONField(name = "graduation_photo_list")
    private ArrayList<Picture> graduationPhotos;
    @JSONField(name = "diary_info_list")
    private ArrayList<DiaryItem> diaryItems;
    @JSONField(name = "label_info_list_obj")
    private ArrayList<Label> labels;
    @JSONField(name = "designer")
    private Designer designer;
    /**
     * Each of the two booleans goes into the Parcel as a single byte, 1 for true and 0 for false.
     */
    @JSONField(name = "is_collect")
    private boolean isCollect;
    @JSONField(name = "is_followed")
    private boolean isFollowed;
    /**
     * A separate list from graduationPhotos, written last in the Parcel and read last in the
     * constructor.
     */
    @JSONField(name = "all_image_list")
    private ArrayList<Picture> allImageList;

    /**
     * The protected constructor, used by CREATOR, reads in exactly writeToParcel's order: one int,
     * five strings, one int, two floats, eight ints, then the nested objects and lists, two bytes
     * and the final list. Any mismatch corrupts every field after it.
     */
    protected Diary(Parcel in) {
        id = in.readInt();
        title = in.readString();
        nickName = in.readString();
        photo = in.readString();
        city = in.readString();
        houseDetailId = in.readString();
        companyId = in.readInt();
        budget = in.readFloat();
        reality = in.readFloat();
        topStatus = in.readInt();
        status = in.readInt();
        recommendHomeStatus = in.readInt();
        browseCount = in.readInt();
        addedBrowseCount = in.readInt();
        collectionCount = in.readInt();
        level = in.readInt();
        number = in.readInt();
        userId = in.readInt();
        // Passing Picture's class loader lets readParcelable find the Picture class named in the
        // Parcel; a null written earlier reads back as null.
        image = in.readParcelable(Picture.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // stays null across the round trip.
        graduationPhotos = in.createTypedArrayList(Picture.CREATOR);
        diaryItems = in.createTypedArrayList(DiaryItem.CREATOR);
        labels = in.createTypedArrayList(Label.CREATOR);
        designer = in.readParcelable(Designer.class.getClassLoader());
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        isCollect = in.readByte() != 0;
        isFollowed = in.readByte() != 0;
        allImageList = in.createTypedArrayList(Picture.CREATOR);
    }

    /**
     * Each write here pairs with the read at the same position in the constructor. New fields are
     * safest appended at the end of both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(nickName);
        dest.writeString(photo);
        dest.writeString(city);
        dest.writeString(houseDetailId);
        dest.writeInt(companyId);
        dest.writeFloat(budget);
        dest.writeFloat(reality);
        dest.writeInt(topStatus);
        dest.writeInt(status);
        dest.writeInt(recommendHomeStatus);
        dest.writeInt(browseCount);
        dest.writeInt(addedBrowseCount);
        dest.writeInt(collectionCount);
        dest.writeInt(level);
        dest.writeInt(number);
        dest.writeInt(userId);
        // writeParcelable stores the class name ahead of the object so readParcelable can pick the
        // matching creator; a null image writes only a null marker.
        dest.writeParcelable(image, flags);
        // writeTypedList writes no class name per element, which is why the reader passes each
        // element type's CREATOR explicitly.
        dest.writeTypedList(graduationPhotos);
        dest.writeTypedList(diaryItems);
        dest.writeTypedList(labels);
        // The designer is stored like the image, with its class name, so the constructor reads it
        // with Designer's class loader.
        dest.writeParcelable(designer, flags);
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeTypedList(allImageList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild a Diary from a Parcel or to size an array of them.
     */
    public static final Creator<Diary> CREATOR = new Creator<Diary>() {
        @Override
        public Diary createFromParcel(Parcel in) {
            return new Diary(in);
        }

        @Override
        public Diary[] newArray(int size) {
            return new Diary[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHouseDetailId() {
        return houseDetailId;
    }

    public void setHouseDetailId(String houseDetailId) {
        this.houseDetailId = houseDetailId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public float getBudget() {
        return budget;
    }

    public void setBudget(float budget) {
        this.budget = budget;
    }

    public float getReality() {
        return reality;
    }

    public void setReality(float reality) {
        this.reality = reality;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    /**
     * 日记状态 状态 0：不展示 1：展示
     */
    public int getStatus() {
        return status;
    }

    /**
     * 日记状态 状态 0：不展示 1：展示
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getRecommendHomeStatus() {
        return recommendHomeStatus;
    }

    public void setRecommendHomeStatus(int recommendHomeStatus) {
        this.recommendHomeStatus = recommendHomeStatus;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getAddedBrowseCount() {
        return addedBrowseCount;
    }

    public void setAddedBrowseCount(int addedBrowseCount) {
        this.addedBrowseCount = addedBrowseCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    /**
     * @return 星级
     */
    public int getLevel() {
        return level;
    }

    /**
     * @param level 星级
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    /**
     * Returns the live list, so edits by the caller change this diary and what a later
     * writeToParcel sends.
     */
    public ArrayList<Picture> getGraduationPhotos() {
        return graduationPhotos;
    }

    public void setGraduationPhotos(ArrayList<Picture> graduationPhotos) {
        this.graduationPhotos = graduationPhotos;
    }

    public ArrayList<DiaryItem> getDiaryItems() {
        return diaryItems;
    }

    public void setDiaryItems(ArrayList<DiaryItem> diaryItems) {
        this.diaryItems = diaryItems;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    /**
     * Until fastjson or the setters fill them, every list and object stays null and every number
     * stays 0 or false.
     */
    public Diary() {
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public ArrayList<Picture> getAllImageList() {
        return allImageList;
    }

    public void setAllImageList(ArrayList<Picture> allImageList) {
        this.allImageList = allImageList;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Lists the fields in a different order from the Parcel; the output is for display only and
     * has no bearing on parceling.
     */
    @Override
    public String toString() {
        return "Diary{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", nickName='" + nickName + '\'' +
                ", photo='" + photo + '\'' +
                ", city='" + city + '\'' +
                ", houseDetailId='" + houseDetailId + '\'' +
                ", companyId=" + companyId +
                ", budget=" + budget +
                ", reality=" + reality +
                ", topStatus=" + topStatus +
                ", status=" + status +
                ", recommendHomeStatus=" + recommendHomeStatus +
                ", browseCount=" + browseCount +
                ", addedBrowseCount=" + addedBrowseCount +
                ", collectionCount=" + collectionCount +
                ", level=" + level +
                ", number=" + number +
                ", image=" + image +
                ", graduationPhotos=" + graduationPhotos +
                ", diaryItems=" + diaryItems +
                ", labels=" + labels +
                ", designer=" + designer +
                ", isCollect=" + isCollect +
                ", isFollowed=" + isFollowed +
                ", userId=" + userId +
                ", allImageList=" + allImageList +
                '}';
    }
}
