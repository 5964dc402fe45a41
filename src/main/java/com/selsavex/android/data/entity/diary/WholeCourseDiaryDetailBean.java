/*
 * Holds the detail of one whole-course diary, bound from JSON by fastjson and carried between
 * Android components as a Parcelable. fastjson maps JSON keys onto the fields, and @JSONField
 * names the key wherever it differs from the field name. The nested types hold the named groups of
 * entries, the labels and the cover image, and each of them parcels itself through its own
 * CREATOR. writeToParcel and the Parcel constructor are a matched pair: a Parcel keeps values by
 * position, not by name, so both must visit the same fields with the same types in the same order.
 */
package com.selsavex.android.data.entity.diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.new_diary.DiaryImageBean;
import com.selsavex.android.data.entity.new_diary.LiveDiaryRecommendListBean;

import java.util.List;

/**
 * Has no custom logic; the contract that matters is the write and read order shared by
 * writeToParcel and the protected Parcel constructor.
 */
public class WholeCourseDiaryDetailBean implements Parcelable {

    private int id;
    private int collect_id;
    private String title;
    private int user_id;
    private String nick_name;
    private String photo;
    private int designer_id;
    /**
     * budget is the only double; it is parceled with writeDouble and readDouble, and changing its
     * type on only one side would shift every value read after it.
     */
    private double budget;
    private int browse_count;
    private int added_browse_count;
    private int level;
    private int number;
    /**
     * The top-level cover image; when the JSON lacks it, it stays null, writeParcelable records a
     * null marker, and readParcelable returns null on the way back.
     */
    private ImageBean image;
    /**
     * Each annotated boolean, such as isCollect here, has an isX() getter and setX() setter, and
     * is parceled as a single byte.
     */
    @JSONField(name = "is_collect")
    private boolean isCollect;
    @JSONField(name = "collection_count")
    private int collectionCount;
    @JSONField(name = "reservation_count")
    private int reservationCount;
    @JSONField(name = "is_followed")
    private boolean isFollowed;
    @JSONField(name = "vote_count")
    private int voteCount;
    @JSONField(name = "comment_count")
    private int commentCount;
    @JSONField(name = "fans_count")
    private int fansCount;
    private String city;
    // 用户身份
    private int user_identity;
    private int show_home_count;
    /**
     * graduation_photo_list and all_image_list share the DiaryImageBean element type, and each is
     * rebuilt with DiaryImageBean.CREATOR.
     */
    private List<DiaryImageBean> graduation_photo_list;
    private List<LabelInfoListObjBean> label_info_list_obj;
    private List<DiaryImageBean> all_image_list;
    private List<LiveDiaryRecommendListBean> recommend_list;
    /**
     * Each element is a named group holding its own LevelDataBean list, so the parcel nests two
     * levels of typed lists.
     */
    private List<AllLevelDatasBean> all_level_datas;
    @JSONField(name = "is_vote")
    private boolean isVote;

    /**
     * Elements are CommentResponse.CommentItem, and the Parcel constructor rebuilds them with that
     * type's CREATOR.
     */
    @JSONField(name = "comment_list")
    private List<CommentResponse.CommentItem> commentList;

    @JSONField(name = "designer")
    private Designer designer;
    @JSONField(name = "editor_recommend")
    private int editorRecommend;

    /**
     * The accessor pair for the is_vote key is isVote() and setVote(), not the getIsVote form.
     */
    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(int collect_id) {
        this.collect_id = collect_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getDesigner_id() {
        return designer_id;
    }

    public void setDesigner_id(int designer_id) {
        this.designer_id = designer_id;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public int getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(int browse_count) {
        this.browse_count = browse_count;
    }

    public int getAdded_browse_count() {
        return added_browse_count;
    }

    public void setAdded_browse_count(int added_browse_count) {
        this.added_browse_count = added_browse_count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(int reservationCount) {
        this.reservationCount = reservationCount;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(int user_identity) {
        this.user_identity = user_identity;
    }

    public int getShow_home_count() {
        return show_home_count;
    }

    public void setShow_home_count(int show_home_count) {
        this.show_home_count = show_home_count;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean; it
     * stays null if the JSON had no such key.
     */
    public List<DiaryImageBean> getGraduation_photo_list() {
        return graduation_photo_list;
    }

    public void setGraduation_photo_list(List<DiaryImageBean> graduation_photo_list) {
        this.graduation_photo_list = graduation_photo_list;
    }

    public List<LabelInfoListObjBean> getLabel_info_list_obj() {
        return label_info_list_obj;
    }

    public void setLabel_info_list_obj(List<LabelInfoListObjBean> label_info_list_obj) {
        this.label_info_list_obj = label_info_list_obj;
    }

    public List<DiaryImageBean> getAll_image_list() {
        return all_image_list;
    }

    public void setAll_image_list(List<DiaryImageBean> all_image_list) {
        this.all_image_list = all_image_list;
    }

    public List<LiveDiaryRecommendListBean> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<LiveDiaryRecommendListBean> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public List<AllLevelDatasBean> getAll_level_datas() {
        return all_level_datas;
    }

    public void setAll_level_datas(List<AllLevelDatasBean> all_level_datas) {
        this.all_level_datas = all_level_datas;
    }

    public int getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(int editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    public List<CommentResponse.CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentResponse.CommentItem> commentList) {
        this.commentList = commentList;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }


    /**
     * One named group of diary entries. It parcels its name first and then its entry list, and
     * reads them back in that order.
     */
    public static class AllLevelDatasBean implements Parcelable {

        private String level_name;
        private List<LevelDataBean> level_data;

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public List<LevelDataBean> getLevel_data() {
            return level_data;
        }

        public void setLevel_data(List<LevelDataBean> level_data) {
            this.level_data = level_data;
        }

        /**
         * Returns 0 because none of these values are file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.level_name);
            // writeTypedList writes the size and then each element; a null list is written as -1
            // and comes back as null, and an empty list comes back empty.
            dest.writeTypedList(this.level_data);
        }

        public AllLevelDatasBean() {
        }

        /**
         * Reached only through CREATOR; reads the name and then the list, mirroring writeToParcel.
         */
        protected AllLevelDatasBean(Parcel in) {
            this.level_name = in.readString();
            // Each element is rebuilt with LevelDataBean.CREATOR, so that class must keep its own
            // write and read order aligned as well.
            this.level_data = in.createTypedArrayList(LevelDataBean.CREATOR);
        }

        /**
         * The Parcelable contract requires a static field named CREATOR; typed lists and
         * readParcelable use it to rebuild instances.
         */
        public static final Parcelable.Creator<AllLevelDatasBean> CREATOR = new Parcelable.Creator<AllLevelDatasBean>() {
            @Override
            public AllLevelDatasBean createFromParcel(Parcel source) {
                return new AllLevelDatasBean(source);
            }

            @Override
            public AllLevelDatasBean[] newArray(int size) {
                return new AllLevelDatasBean[size];
            }
        };

        /**
         * One entry inside a group: text, a type code, a modify date, counters, a vote flag, a
         * cover URL and an image.
         */
        public static class LevelDataBean implements Parcelable {

            private int id;
            private String content;
            private int type;
            private String modify_date;
            /**
             * groudId takes its value from the JSON key decorate_level, so its field name does not
             * match the key it binds to.
             */
            @JSONField(name = "decorate_level")
            private String groudId;
            private int pending_time;
            private int img_width;
            private int img_height;
            private int comment_count;
            private int vote_count;
            private int add_vote_count;
            /**
             * Has no annotation, so the key is is_vote itself, reached through isIs_vote() and
             * setIs_vote().
             */
            private boolean is_vote;
            private String cover_url;
            private DiaryImageBean image;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getModify_date() {
                return modify_date;
            }

            public void setModify_date(String modify_date) {
                this.modify_date = modify_date;
            }

            public String getGroudId() {
                return groudId;
            }

            public void setGroudId(String groudId) {
                this.groudId = groudId;
            }

            public int getPending_time() {
                return pending_time;
            }

            public void setPending_time(int pending_time) {
                this.pending_time = pending_time;
            }

            public int getImg_width() {
                return img_width;
            }

            public void setImg_width(int img_width) {
                this.img_width = img_width;
            }

            public int getImg_height() {
                return img_height;
            }

            public void setImg_height(int img_height) {
                this.img_height = img_height;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public int getVote_count() {
                return vote_count;
            }

            public void setVote_count(int vote_count) {
                this.vote_count = vote_count;
            }

            public int getAdd_vote_count() {
                return add_vote_count;
            }

            public void setAdd_vote_count(int add_vote_count) {
                this.add_vote_count = add_vote_count;
            }

            public boolean isIs_vote() {
                return is_vote;
            }

            public void setIs_vote(boolean is_vote) {
                this.is_vote = is_vote;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public DiaryImageBean getImage() {
                return image;
            }

            public void setImage(DiaryImageBean image) {
                this.image = image;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.content);
                dest.writeInt(this.type);
                dest.writeString(this.modify_date);
                dest.writeString(this.groudId);
                dest.writeInt(this.pending_time);
                dest.writeInt(this.img_width);
                dest.writeInt(this.img_height);
                dest.writeInt(this.comment_count);
                dest.writeInt(this.vote_count);
                dest.writeInt(this.add_vote_count);
                // The flag is stored as a byte: true writes 1, the reader's != 0 test turns 1 back
                // into true, and 0 into false.
                dest.writeByte(this.is_vote ? (byte) 1 : (byte) 0);
                dest.writeString(this.cover_url);
                // writeParcelable writes the class name before the object, so the reader needs a
                // class loader that can find DiaryImageBean.
                dest.writeParcelable(this.image, flags);
            }

            public LevelDataBean() {
            }

            /**
             * Reached only through CREATOR; reads back the 14 values in the order writeToParcel
             * wrote them.
             */
            protected LevelDataBean(Parcel in) {
                this.id = in.readInt();
                this.content = in.readString();
                this.type = in.readInt();
                this.modify_date = in.readString();
                this.groudId = in.readString();
                this.pending_time = in.readInt();
                this.img_width = in.readInt();
                this.img_height = in.readInt();
                this.comment_count = in.readInt();
                this.vote_count = in.readInt();
                this.add_vote_count = in.readInt();
                this.is_vote = in.readByte() != 0;
                this.cover_url = in.readString();
                // DiaryImageBean's own class loader resolves the class name stored by
                // writeParcelable; a null image comes back as null.
                this.image = in.readParcelable(DiaryImageBean.class.getClassLoader());
            }

            /**
             * Used by AllLevelDatasBean's createTypedArrayList to rebuild each entry.
             */
            public static final Parcelable.Creator<LevelDataBean> CREATOR = new Parcelable.Creator<LevelDataBean>() {
                @Override
                public LevelDataBean createFromParcel(Parcel source) {
                    return new LevelDataBean(source);
                }

                @Override
                public LevelDataBean[] newArray(int size) {
                    return new LevelDataBean[size];
                }
            };
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.collect_id);
        dest.writeString(this.title);
        dest.writeInt(this.user_id);
        dest.writeString(this.nick_name);
        dest.writeString(this.photo);
        dest.writeInt(this.designer_id);
        // Eight bytes for the double, read back by readDouble in the same slot.
        dest.writeDouble(this.budget);
        dest.writeInt(this.browse_count);
        dest.writeInt(this.added_browse_count);
        dest.writeInt(this.collectionCount);
        dest.writeInt(this.reservationCount);
        dest.writeInt(this.level);
        dest.writeInt(this.number);
        dest.writeParcelable(this.image, flags);
        // Booleans go in as one byte each, 1 for true and 0 for false, decoded by != 0 on read.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeString(this.city);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVote ? (byte) 1 : (byte) 0);
        dest.writeInt(this.user_identity);
        dest.writeInt(this.show_home_count);
        dest.writeInt(this.voteCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.fansCount);
        // The six lists go in this order: graduation photos, labels, all images, recommendations,
        // level groups, comments; a null list is written as -1 and comes back as null.
        dest.writeTypedList(this.graduation_photo_list);
        dest.writeTypedList(this.label_info_list_obj);
        dest.writeTypedList(this.all_image_list);
        dest.writeTypedList(this.recommend_list);
        dest.writeTypedList(this.all_level_datas);
        dest.writeTypedList(this.commentList);
        // writeParcelable stores the class name with the designer, and a null designer is written
        // as a null marker.
        dest.writeParcelable(this.designer, flags);
        // editorRecommend is the last value written; a value appended here must also be read last
        // in the Parcel constructor.
        dest.writeInt(this.editorRecommend);
    }

    /**
     * The no-argument constructor lets fastjson create an empty instance before it fills in fields
     * from JSON.
     */
    public WholeCourseDiaryDetailBean() {
    }

    /**
     * One label attached to an entity. category_id is a String while entity_id and label_id are
     * ints, and the parcel code uses writeString and writeInt to match.
     */
    public static class LabelInfoListObjBean implements Parcelable {

        private int entity_id;
        private String category_id;
        private String category_name;
        private int label_id;
        private String label_name;

        public int getEntity_id() {
            return entity_id;
        }

        public void setEntity_id(int entity_id) {
            this.entity_id = entity_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public int getLabel_id() {
            return label_id;
        }

        public void setLabel_id(int label_id) {
            this.label_id = label_id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.entity_id);
            dest.writeString(this.category_id);
            dest.writeString(this.category_name);
            dest.writeInt(this.label_id);
            dest.writeString(this.label_name);
        }

        public LabelInfoListObjBean() {
        }

        protected LabelInfoListObjBean(Parcel in) {
            this.entity_id = in.readInt();
            this.category_id = in.readString();
            this.category_name = in.readString();
            this.label_id = in.readInt();
            this.label_name = in.readString();
        }

        public static final Parcelable.Creator<LabelInfoListObjBean> CREATOR = new Parcelable.Creator<LabelInfoListObjBean>() {
            @Override
            public LabelInfoListObjBean createFromParcel(Parcel source) {
                return new LabelInfoListObjBean(source);
            }

            @Override
            public LabelInfoListObjBean[] newArray(int size) {
                return new LabelInfoListObjBean[size];
            }
        };
    }

    /**
     * Image reference with a URL, height h, width w and a position, parceled in that order.
     */
    public static class ImageBean implements Parcelable {

        private String url;
        private int h;
        private int w;
        private int position;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            // h goes before w and both are ints, so swapping them on one side would not fail, only
            // swap them: h=800 and w=600, written as 800 then 600, read back as h=800 and w=600,
            // but with reversed reads they would become h=600 and w=800.
            dest.writeInt(this.h);
            dest.writeInt(this.w);
            dest.writeInt(this.position);
        }

        public ImageBean() {
        }

        protected ImageBean(Parcel in) {
            this.url = in.readString();
            this.h = in.readInt();
            this.w = in.readInt();
            this.position = in.readInt();
        }

        public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel source) {
                return new ImageBean(source);
            }

            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };
    }

    /**
     * Reached only through CREATOR; reads the 32 values in exactly the order writeToParcel wrote
     * them, including its non-declaration order.
     */
    protected WholeCourseDiaryDetailBean(Parcel in) {
        this.id = in.readInt();
        this.collect_id = in.readInt();
        this.title = in.readString();
        this.user_id = in.readInt();
        this.nick_name = in.readString();
        this.photo = in.readString();
        this.designer_id = in.readInt();
        this.budget = in.readDouble();
        this.browse_count = in.readInt();
        this.added_browse_count = in.readInt();
        this.collectionCount = in.readInt();
        this.reservationCount = in.readInt();
        this.level = in.readInt();
        this.number = in.readInt();
        // ImageBean's class loader resolves the stored class name; a null image written earlier
        // comes back as null.
        this.image = in.readParcelable(ImageBean.class.getClassLoader());
        this.isCollect = in.readByte() != 0;
        this.city = in.readString();
        this.isFollowed = in.readByte() != 0;
        this.isVote = in.readByte() != 0;
        this.user_identity = in.readInt();
        this.show_home_count = in.readInt();
        this.voteCount = in.readInt();
        this.commentCount = in.readInt();
        this.fansCount = in.readInt();
        // createTypedArrayList gives an ArrayList built with the element CREATOR, or null when the
        // writer recorded a null list.
        this.graduation_photo_list = in.createTypedArrayList(DiaryImageBean.CREATOR);
        this.label_info_list_obj = in.createTypedArrayList(LabelInfoListObjBean.CREATOR);
        this.all_image_list = in.createTypedArrayList(DiaryImageBean.CREATOR);
        this.recommend_list = in.createTypedArrayList(LiveDiaryRecommendListBean.CREATOR);
        this.all_level_datas = in.createTypedArrayList(AllLevelDatasBean.CREATOR);
        this.commentList = in.createTypedArrayList(CommentResponse.CommentItem.CREATOR);
        // Designer's class loader resolves the class name stored by writeParcelable.
        this.designer = in.readParcelable(Designer.class.getClassLoader());
        this.editorRecommend = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild the whole bean and newArray to size arrays;
     * newArray returns an array of nulls of the given length.
     */
    public static final Creator<WholeCourseDiaryDetailBean> CREATOR = new Creator<WholeCourseDiaryDetailBean>() {
        @Override
        public WholeCourseDiaryDetailBean createFromParcel(Parcel source) {
            return new WholeCourseDiaryDetailBean(source);
        }

        @Override
        public WholeCourseDiaryDetailBean[] newArray(int size) {
            return new WholeCourseDiaryDetailBean[size];
        }
    };
}
