/*
 * Holds one collecting activity parsed by fastjson and implements Parcelable so it can be passed
 * between Android components. The Parcel constructor and writeToParcel handle the five fields in
 * the same order. These include a string list of avatars and a typed list of PositionPicture
 * items, which are rebuilt through PositionPicture.CREATOR.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.diary.PositionPicture;

import java.util.List;

/**
 * A show-home collecting activity: title, joined users' avatars and sample pictures.
 */
public class ShowHomeCollectActEntity implements Parcelable {

    private String id;

    private String title;

    /**
     * Joined-user count as sent, held apart from avatarList. Do not derive it from that list's
     * size.
     */
    @JSONField(name = "join_count")
    private int joinCount;

    @JSONField(name = "avatar_list")
    private List<String> avatarList;

    @JSONField(name = "image_list")
    private List<PositionPicture> imageList;

    public ShowHomeCollectActEntity() {
    }

    protected ShowHomeCollectActEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.joinCount = in.readInt();
        // createStringArrayList pairs with writeStringList and returns null when a null list was
        // written. A missing avatar list therefore stays null after the trip.
        this.avatarList = in.createStringArrayList();
        // Needs PositionPicture.CREATOR to rebuild each picture. Like the string list, a null list
        // written by writeTypedList comes back as null.
        this.imageList = in.createTypedArrayList(PositionPicture.CREATOR);
    }

    public static final Creator<ShowHomeCollectActEntity> CREATOR = new Creator<ShowHomeCollectActEntity>() {
        @Override
        public ShowHomeCollectActEntity createFromParcel(Parcel source) {
            return new ShowHomeCollectActEntity(source);
        }

        @Override
        public ShowHomeCollectActEntity[] newArray(int size) {
            return new ShowHomeCollectActEntity[size];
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
        dest.writeInt(this.joinCount);
        dest.writeStringList(this.avatarList);
        // Written last, after the avatars, to match the read order. writeTypedList flattens each
        // picture through its own writeToParcel.
        dest.writeTypedList(this.imageList);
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

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public List<PositionPicture> getImageList() {
        return imageList;
    }

    public void setImageList(List<PositionPicture> imageList) {
        this.imageList = imageList;
    }
}
