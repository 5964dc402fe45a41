/*
 * Holds one page of newest diary entries parsed from JSON, each entry a NewestDiary whose
 * snake_case keys map to fields through @JSONField. NewestDiary can also travel inside Android
 * Parcels. Its writeToParcel and its Parcel constructor handle the same fields in the same order,
 * and CREATOR is what the platform calls to rebuild it. The expand flag is left out of the parcel,
 * so a rebuilt entry always starts collapsed, while like goes through as a single byte.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the newest diary entries.
 */
public class NewestDiaryResponse extends BaseResult {

    /**
     * Stays null when the JSON has no records key and setRecords is never called.
     */
    private List<NewestDiary> records;

    public List<NewestDiary> getRecords() {
        return records;
    }

    public void setRecords(List<NewestDiary> records) {
        this.records = records;
    }

    /**
     * One newest diary entry. expand is the view's own state: whether the full text is shown.
     */
    public static class NewestDiary implements Parcelable {

        /**
         * Entry id as a string, kept apart from the numeric userDiaryId.
         */
        private String id;

        @JSONField(name = "user_diary_id")
        private int userDiaryId;

        @JSONField(name = "user_id")
        private String userId;

        @JSONField(name = "user_name")
        private String userName;

        @JSONField(name = "user_photo")
        private String userPhoto;

        private String title;

        private String content;

        @JSONField(name = "image_list")
        private ArrayList<Picture> imageList;

        @JSONField(name = "view_count")
        private int viewCount;

        @JSONField(name = "like_count")
        private int likeCount;

        @JSONField(name = "comment_count")
        private int commentCount;

        private boolean like;

        private boolean expand;

        public NewestDiary() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
         * names, so adding, removing or reordering a field on one side only shifts every later
         * value. expand is not read and keeps its default false.
         */
        protected NewestDiary(Parcel in) {
            this.id = in.readString();
            this.userDiaryId = in.readInt();
            this.userId = in.readString();
            this.userName = in.readString();
            this.userPhoto = in.readString();
            this.title = in.readString();
            this.content = in.readString();
            // Rebuilds the pictures with Picture.CREATOR; a null list, which writeTypedList writes
            // as -1, comes back as null rather than empty.
            this.imageList = in.createTypedArrayList(Picture.CREATOR);
            this.viewCount = in.readInt();
            this.likeCount = in.readInt();
            this.commentCount = in.readInt();
            // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
            this.like = in.readByte() != 0;
        }

        /**
         * The platform calls this to rebuild entries from a Parcel, and calls newArray for arrays
         * of them.
         */
        public static final Creator<NewestDiary> CREATOR = new Creator<NewestDiary>() {
            @Override
            public NewestDiary createFromParcel(Parcel source) {
                return new NewestDiary(source);
            }

            @Override
            public NewestDiary[] newArray(int size) {
                return new NewestDiary[size];
            }
        };

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order is the layout the Parcel constructor mirrors; expand is not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeInt(this.userDiaryId);
            dest.writeString(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.userPhoto);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeTypedList(this.imageList);
            dest.writeInt(this.viewCount);
            dest.writeInt(this.likeCount);
            dest.writeInt(this.commentCount);
            // A boolean is packed as one byte: true gives 1, false gives 0.
            dest.writeByte(this.like ? (byte) 1 : (byte) 0);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUserDiaryId() {
            return userDiaryId;
        }

        public void setUserDiaryId(int userDiaryId) {
            this.userDiaryId = userDiaryId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the stored list itself, so changes a caller makes show up in this entry.
         */
        public ArrayList<Picture> getImageList() {
            return imageList;
        }

        public void setImageList(ArrayList<Picture> imageList) {
            this.imageList = imageList;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        /**
         * View state only; it is not written to a Parcel, so a rebuilt entry reads false here.
         */
        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
