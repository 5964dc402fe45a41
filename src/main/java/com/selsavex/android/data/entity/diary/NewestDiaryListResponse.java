/*
 * Models a server response that holds one user diary and a status text, and lets it be filled from
 * JSON by fastjson and passed between Android components as a Parcel. JSON keys are bound to
 * fields by the @JSONField names, and fields without an annotation keep their own names. The
 * nested types form a tree: the top level holds a UserDiary, which holds a HouseTypeMap, an
 * optional RefuseReason and a list of UserDiaryInfo entries, and each entry holds its own
 * RefuseReason and a list of Picture objects. Every type writes its fields to a Parcel in a fixed
 * order, and its Parcel constructor must read them back in exactly that order.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;

import java.util.ArrayList;

/**
 * Top-level response object. fastjson builds it through the public no-argument constructor and
 * fills it from JSON. Android rebuilds it from a Parcel through CREATOR, which calls the protected
 * Parcel constructor.
 */
public class NewestDiaryListResponse implements Parcelable {

    /**
     * Bound to the JSON key user_diary. It stays null when the key is missing, and writeParcelable
     * at 676 can store a null value.
     */
    @JSONField(name = "user_diary")
    private UserDiary userDiary;
    /**
     * Has no annotation, so it is bound to the key status. Here it is a String, while the field of
     * the same name in UserDiaryInfo is an int.
     */
    private String status;

    /**
     * Needed so that JSON parsing can create an empty instance before it sets the fields. The
     * Parcel constructor cannot serve this purpose.
     */
    public NewestDiaryListResponse() {
    }

    /**
     * One diary with its author, location, budget, counters, moderation flags, house layout and
     * the list of its entries. The fields id, title, area, city and budget have no annotation and
     * are bound to JSON keys of the same name.
     */
    public static class UserDiary implements Parcelable {
        /**
         * Stays null unless the JSON holds a refuse_reason object. It is parceled with
         * writeParcelable, which can store null.
         */
        @JSONField(name = "refuse_reason")
        private RefuseReason refuseReason;
        private int id;
        private String title;
        @JSONField(name = "user_id")
        private int userId;
        /**
         * The JSON key is exactly uer_name, and the field and its accessors use the same spelling.
         * A JSON key spelled differently would leave this field null.
         */
        @JSONField(name = "uer_name")
        private String uerName;
        @JSONField(name = "user_photo")
        private String userPhoto;
        private String area;
        private String city;
        /**
         * Held as a double and parceled with writeDouble as the very last item, after city.
         */
        private double budget;
        /**
         * pageView and addPageView are two separate int counters. Each is parceled on its own, and
         * neither is derived from the other.
         */
        @JSONField(name = "page_view")
        private int pageView;
        @JSONField(name = "add_page_view")
        private int addPageView;
        @JSONField(name = "top_status")
        private int topStatus;
        @JSONField(name = "check_status")
        private int checkStatus;
        @JSONField(name = "delete_status")
        private int deleteStatus;
        @JSONField(name = "display_order")
        private int displayOrder;
        /**
         * The text form of the house type. It sits beside the structured houseTypeMap below, and
         * both are parceled independently.
         */
        @JSONField(name = "house_type_values")
        private String houseTypeValuse;
        @JSONField(name = "house_type_map")
        private HouseTypeMap houseTypeMap;
        @JSONField(name = "style_values")
        private String styleValues;
        /**
         * Kept as text even though it is a count, so it is parceled with writeString and may be
         * null.
         */
        @JSONField(name = "collect_count")
        private String collectCount;
        /**
         * Bound to has_collected. Parcel has no boolean writer here, so it travels as one byte.
         */
        @JSONField(name = "has_collected")
        private boolean hasCollected;
        @JSONField(name = "cover_url")
        private String coverUrl;
        /**
         * Bound to user_diary_info_list. It is null when the key is missing, and that null
         * survives a Parcel round trip through writeTypedList and createTypedArrayList.
         */
        @JSONField(name = "user_diary_info_list")
        private ArrayList<UserDiaryInfo> userDiaryInfo;

        public UserDiary() {
        }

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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUerName() {
            return uerName;
        }

        public void setUerName(String uerName) {
            this.uerName = uerName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getPageView() {
            return pageView;
        }

        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public int getAddPageView() {
            return addPageView;
        }

        public void setAddPageView(int addPageView) {
            this.addPageView = addPageView;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(int deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public String getHouseTypeValuse() {
            return houseTypeValuse;
        }

        public void setHouseTypeValuse(String houseTypeValuse) {
            this.houseTypeValuse = houseTypeValuse;
        }

        public HouseTypeMap getHouseTypeMap() {
            return houseTypeMap;
        }

        public void setHouseTypeMap(HouseTypeMap houseTypeMap) {
            this.houseTypeMap = houseTypeMap;
        }

        public String getStyleValues() {
            return styleValues;
        }

        public void setStyleValues(String styleValues) {
            this.styleValues = styleValues;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(String collectCount) {
            this.collectCount = collectCount;
        }

        public boolean isHasCollected() {
            return hasCollected;
        }

        public void setHasCollected(boolean hasCollected) {
            this.hasCollected = hasCollected;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public ArrayList<UserDiaryInfo> getUserDiaryInfo() {
            return userDiaryInfo;
        }

        public void setUserDiaryInfo(ArrayList<UserDiaryInfo> userDiaryInfo) {
            this.userDiaryInfo = userDiaryInfo;
        }

        public RefuseReason getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(RefuseReason refuseReason) {
            this.refuseReason = refuseReason;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public double getBudget() {
            return budget;
        }

        public void setBudget(double budget) {
            this.budget = budget;
        }

        /**
         * Returns 0 because none of the parceled fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is the contract with the constructor at 272. city and budget come after
         * the entry list, not beside area, so any new field must be added at the same position in
         * both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable writes the class name followed by the object's own fields, or only a
            // null marker when refuseReason is null.
            dest.writeParcelable(this.refuseReason, flags);
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeInt(this.userId);
            dest.writeString(this.uerName);
            dest.writeString(this.userPhoto);
            dest.writeString(this.area);
            dest.writeInt(this.pageView);
            dest.writeInt(this.addPageView);
            dest.writeInt(this.topStatus);
            dest.writeInt(this.checkStatus);
            dest.writeInt(this.deleteStatus);
            dest.writeInt(this.displayOrder);
            dest.writeString(this.houseTypeValuse);
            dest.writeParcelable(this.houseTypeMap, flags);
            dest.writeString(this.styleValues);
            dest.writeString(this.collectCount);
            // Encodes true as 1 and false as 0. For example, a diary with hasCollected true writes
            // the byte 1 here.
            dest.writeByte(this.hasCollected ? (byte) 1 : (byte) 0);
            dest.writeString(this.coverUrl);
            // writeTypedList writes the element count and then each element without a class name.
            // A null list writes -1 as the count.
            dest.writeTypedList(this.userDiaryInfo);
            dest.writeString(this.city);
            dest.writeDouble(this.budget);
        }

        /**
         * Reads each value in the same sequence that writeToParcel uses. If two reads were
         * swapped, for example city read before the list, the list's count bytes would be decoded
         * as a string and every later field would shift.
         */
        protected UserDiary(Parcel in) {
            // The class loader lets readParcelable load the class named in the parcel and find its
            // CREATOR. If a null marker was written, the method returns null.
            this.refuseReason = in.readParcelable(RefuseReason.class.getClassLoader());
            this.id = in.readInt();
            this.title = in.readString();
            this.userId = in.readInt();
            this.uerName = in.readString();
            this.userPhoto = in.readString();
            this.area = in.readString();
            this.pageView = in.readInt();
            this.addPageView = in.readInt();
            this.topStatus = in.readInt();
            this.checkStatus = in.readInt();
            this.deleteStatus = in.readInt();
            this.displayOrder = in.readInt();
            this.houseTypeValuse = in.readString();
            this.houseTypeMap = in.readParcelable(HouseTypeMap.class.getClassLoader());
            this.styleValues = in.readString();
            this.collectCount = in.readString();
            // Any byte other than 0 is read as true, so the 1 written at 265 comes back as true.
            this.hasCollected = in.readByte() != 0;
            this.coverUrl = in.readString();
            // Uses UserDiaryInfo.CREATOR directly because typed lists store no class names. A
            // count of -1 yields null rather than an empty list.
            this.userDiaryInfo = in.createTypedArrayList(UserDiaryInfo.CREATOR);
            this.city = in.readString();
            this.budget = in.readDouble();
        }

        /**
         * Android finds this field by its name through reflection, so it must stay public, static
         * and named CREATOR. newArray only allocates an array of nulls of the requested size.
         */
        public static final Parcelable.Creator<UserDiary> CREATOR = new Parcelable.Creator<UserDiary>() {
            @Override
            public UserDiary createFromParcel(Parcel source) {
                return new UserDiary(source);
            }

            @Override
            public UserDiary[] newArray(int size) {
                return new UserDiary[size];
            }
        };
    }

    /**
     * Room values of the house layout, each held as text. It has no annotations, so the JSON keys
     * are kitchen, bedroom, toilet and parlour.
     */
    public static class HouseTypeMap implements Parcelable {

        private String kitchen;
        private String bedroom;
        private String toilet;
        private String parlour;

        public HouseTypeMap() {
        }

        public String getKitchen() {
            return kitchen;
        }

        public void setKitchen(String kitchen) {
            this.kitchen = kitchen;
        }

        public String getBedroom() {
            return bedroom;
        }

        public void setBedroom(String bedroom) {
            this.bedroom = bedroom;
        }

        public String getToilet() {
            return toilet;
        }

        public void setToilet(String toilet) {
            this.toilet = toilet;
        }

        public String getParlour() {
            return parlour;
        }

        public void setParlour(String parlour) {
            this.parlour = parlour;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in a fixed order, and each may be null. The constructor at 365
         * reads them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.kitchen);
            dest.writeString(this.bedroom);
            dest.writeString(this.toilet);
            dest.writeString(this.parlour);
        }

        /**
         * Reads kitchen, bedroom, toilet and parlour in the order written at 359 to 362.
         * Reordering these lines would put each value into the wrong room.
         */
        protected HouseTypeMap(Parcel in) {
            this.kitchen = in.readString();
            this.bedroom = in.readString();
            this.toilet = in.readString();
            this.parlour = in.readString();
        }

        public static final Parcelable.Creator<HouseTypeMap> CREATOR = new Parcelable.Creator<HouseTypeMap>() {
            @Override
            public HouseTypeMap createFromParcel(Parcel source) {
                return new HouseTypeMap(source);
            }

            @Override
            public HouseTypeMap[] newArray(int size) {
                return new HouseTypeMap[size];
            }
        };
    }

    /**
     * A single entry of a diary, linked to its diary by userDiaryId and to its author by userId.
     * It carries moderation flags, counters and the pictures attached to it.
     */
    public static class UserDiaryInfo implements Parcelable {

        private int id;
        @JSONField(name = "user_diary_id")
        private int userDiaryId;
        @JSONField(name = "user_id")
        private int userId;
        @JSONField(name = "diary_content")
        private String diaryContent;
        /**
         * This status is an int, unlike the String status in the top-level response.
         */
        @JSONField(name = "status")
        private int status;
        @JSONField(name = "check_status")
        private int checkStatus;
        @JSONField(name = "delete_status")
        private int deleteStatus;
        @JSONField(name = "publish_time")
        private String publishTime;
        @JSONField(name = "comment_count")
        private int commentCount;
        @JSONField(name = "refuse_reason")
        private RefuseReason refuseReason;
        /**
         * The JSON key vote_count is held under the name likeCount, and its accessors use the
         * "like" names.
         */
        @JSONField(name = "vote_count")
        private int likeCount;
        /**
         * The JSON key is_vote is held under the name isLike. The getter is isLike() and the
         * setter is setIsLike.
         */
        @JSONField(name = "is_vote")
        private boolean isLike;
        @JSONField(name = "decorate_level")
        private String decorateLevel;
        /**
         * A list of Picture objects bound to image_detail_list. It is parceled with
         * Picture.CREATOR, so Picture must be Parcelable and expose a CREATOR.
         */
        @JSONField(name = "image_detail_list")
        private ArrayList<Picture> imageDetailList;

        public UserDiaryInfo() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }



        public int getUserDiaryId() {
            return userDiaryId;
        }

        public void setUserDiaryId(int userDiaryId) {
            this.userDiaryId = userDiaryId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getDiaryContent() {
            return diaryContent;
        }

        public void setDiaryContent(String diaryContent) {
            this.diaryContent = diaryContent;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(int deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public ArrayList<Picture> getImageDetailList() {
            return imageDetailList;
        }

        public void setImageDetailList(ArrayList<Picture> imageDetailList) {
            this.imageDetailList = imageDetailList;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public RefuseReason getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(RefuseReason refuseReason) {
            this.refuseReason = refuseReason;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public String getDecorateLevel() {
            return decorateLevel;
        }

        public void setDecorateLevel(String decorateLevel) {
            this.decorateLevel = decorateLevel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is not the field order: commentCount, likeCount and isLike come first
         * and the image list comes last. The constructor at 555 must follow exactly this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.commentCount);
            dest.writeInt(this.likeCount);
            dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
            // Writes null when the entry was not refused, and the read at 559 then returns null.
            dest.writeParcelable(this.refuseReason, flags);
            dest.writeInt(this.id);
            dest.writeInt(this.userDiaryId);
            dest.writeInt(this.userId);
            dest.writeString(this.diaryContent);
            dest.writeInt(this.status);
            dest.writeInt(this.checkStatus);
            dest.writeInt(this.deleteStatus);
            dest.writeString(this.publishTime);
            dest.writeString(this.decorateLevel);
            // A null image list writes a count of -1 and comes back as null. An empty list comes
            // back as an empty list.
            dest.writeTypedList(this.imageDetailList);
        }

        /**
         * Mirrors the writes at 539 to 552 one for one. For example, the third value read is a
         * byte, and any value other than 0 sets isLike to true.
         */
        protected UserDiaryInfo(Parcel in) {
            this.commentCount = in.readInt();
            this.likeCount = in.readInt();
            this.isLike = in.readByte() != 0;
            this.refuseReason = in.readParcelable(RefuseReason.class.getClassLoader());
            this.id = in.readInt();
            this.userDiaryId = in.readInt();
            this.userId = in.readInt();
            this.diaryContent = in.readString();
            this.status = in.readInt();
            this.checkStatus = in.readInt();
            this.deleteStatus = in.readInt();
            this.publishTime = in.readString();
            this.decorateLevel = in.readString();
            // Picture.CREATOR builds each element because typed lists carry no class names.
            this.imageDetailList = in.createTypedArrayList(Picture.CREATOR);
        }

        public static final Parcelable.Creator<UserDiaryInfo> CREATOR = new Parcelable.Creator<UserDiaryInfo>() {
            @Override
            public UserDiaryInfo createFromParcel(Parcel source) {
                return new UserDiaryInfo(source);
            }

            @Override
            public UserDiaryInfo[] newArray(int size) {
                return new UserDiaryInfo[size];
            }
        };
    }

    /**
     * The reason a diary or an entry was refused: a numeric id, the name of the chosen option and
     * free text. Both UserDiary and UserDiaryInfo nest it and parcel it with writeParcelable.
     */
    public static class RefuseReason implements Parcelable {

        @JSONField(name = "refuse_reason_id")
        private int refuseReasonId;
        @JSONField(name = "refuse_option_name")
        private String refuseOptionName;
        @JSONField(name = "refuse_content")
        private String refuseContent;

        public RefuseReason() {
        }

        public int getRefuseReasonId() {
            return refuseReasonId;
        }

        public void setRefuseReasonId(int refuseReasonId) {
            this.refuseReasonId = refuseReasonId;
        }

        public String getRefuseOptionName() {
            return refuseOptionName;
        }

        public void setRefuseOptionName(String refuseOptionName) {
            this.refuseOptionName = refuseOptionName;
        }

        public String getRefuseContent() {
            return refuseContent;
        }

        public void setRefuseContent(String refuseContent) {
            this.refuseContent = refuseContent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the int id first and then the two strings. The constructor at 633 reads them in
         * the same order, and either string may be null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.refuseReasonId);
            dest.writeString(this.refuseOptionName);
            dest.writeString(this.refuseContent);
        }

        /**
         * Reads the values in the order written at 628 to 630. Swapping the two string reads would
         * exchange the option name and the content without raising any error.
         */
        protected RefuseReason(Parcel in) {
            this.refuseReasonId = in.readInt();
            this.refuseOptionName = in.readString();
            this.refuseContent = in.readString();
        }

        public static final Parcelable.Creator<RefuseReason> CREATOR = new Parcelable.Creator<RefuseReason>() {
            @Override
            public RefuseReason createFromParcel(Parcel source) {
                return new RefuseReason(source);
            }

            @Override
            public RefuseReason[] newArray(int size) {
                return new RefuseReason[size];
            }
        };
    }


    public UserDiary getUserDiary() {
        return userDiary;
    }

    public void setUserDiary(UserDiary userDiary) {
        this.userDiary = userDiary;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the whole nested tree of the diary, including its entries and pictures, and then the
     * status. The constructor at 680 reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userDiary, flags);
        dest.writeString(this.status);
    }

    /**
     * Uses the class loader of UserDiary to find that class's CREATOR. If no diary was written,
     * userDiary comes back as null.
     */
    protected NewestDiaryListResponse(Parcel in) {
        this.userDiary = in.readParcelable(UserDiary.class.getClassLoader());
        this.status = in.readString();
    }

    /**
     * The entry point Android uses to rebuild the top-level response from a Parcel. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<NewestDiaryListResponse> CREATOR = new Parcelable.Creator<NewestDiaryListResponse>() {
        @Override
        public NewestDiaryListResponse createFromParcel(Parcel source) {
            return new NewestDiaryListResponse(source);
        }

        @Override
        public NewestDiaryListResponse[] newArray(int size) {
            return new NewestDiaryListResponse[size];
        }
    };
}
