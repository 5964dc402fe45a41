/*
 * Holds one feed or search row as parsed from JSON, with every kind of row sharing one flat set of
 * fields, and passes it between components as a Parcelable. The row kind is the type value, and
 * getItemType returns it unchanged so a multi-type list adapter can pick a layout from it.
 * Identity and header fields are public with getters only, while the rest are private with getters
 * and setters. writeToParcel and the Parcel constructor must keep the same field order; nested
 * objects travel as typed lists or as Parcelables tagged with their class name.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.showhome.CampaignEntity;

import java.util.List;

/**
 * One row of the home feed or the search result list. The type is the entity type of the row
 * (1 case, 4 article, 6 diary, 14 show-home, 15 live diary, 19 designer) and is also the
 * adapter's item type.
 */
public class HomeItem implements Parcelable {

    /**
     * The fields from here through userPhoto are public and have no setters, so code that builds a
     * row by hand assigns them directly.
     */
    public String id;

    /**
     * Read from the type key; getType and getItemType both return it.
     */
    public int type;

    public String title;

    @JSONField(name = "sub_title")
    public String subTitle;

    /**
     * Integer read from show_title and parceled as an int, so its value passes through unchanged.
     */
    @JSONField(name = "show_title")
    public int showTitle;

    /**
     * Main picture of the row; a null picture survives parceling, because writeParcelable records
     * a null and readParcelable returns null for it.
     */
    public Picture image;

    @JSONField(name = "user_id")
    public String userId;

    @JSONField(name = "user_name")
    public String userName;

    @JSONField(name = "user_photo")
    public String userPhoto;

    @JSONField(name = "user_identity")
    private int userIdentity;

    @JSONField(name = "follow_type")
    private int followType;

    private String city;

    private String area;

    private String budget;

    @JSONField(name = "house_type")
    private String houseType;

    private String style;

    @JSONField(name = "create_time_string")
    private String createTimeString;

    @JSONField(name = "comment_count")
    private int commentCount;

    @JSONField(name = "collection_count")
    private int collectionCount;

    @JSONField(name = "vote_count")
    private int voteCount;

    /**
     * The booleans from has_collect, has_vote and golden each become one byte in the Parcel, 1 for
     * true and 0 for false.
     */
    @JSONField(name = "has_collect")
    private boolean hasCollect;

    @JSONField(name = "has_vote")
    private boolean hasVote;

    private boolean golden;

    @JSONField(name = "editor_recommend")
    private int editorRecommend;

    @JSONField(name = "fans_count")
    private int fansCount;

    @JSONField(name = "show_home_count")
    private int showHomeCount;

    /**
     * Declared as List, but after a Parcel round trip it is an ArrayList or null, since
     * createTypedArrayList builds an ArrayList.
     */
    @JSONField(name = "image_list")
    private List<Picture> imageList;

    private List<Tag> tags;

    private List<Product> products;

    /**
     * Designer block of a row, parceled as a whole Parcelable; it stays null when the JSON has no
     * designer key.
     */
    private ItemDesignerRecmd designer;

    private CampaignEntity campaign;

    public HomeItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: strings and ints first, then
     * three booleans as bytes, the counts, the lists and the two nested objects last. Moving one
     * read shifts every value after it.
     */
    protected HomeItem(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.showTitle = in.readInt();
        // readParcelable needs a class loader that can find the stored class, so each nested
        // object passes its own class's loader.
        this.image = in.readParcelable(Picture.class.getClassLoader());
        this.userId = in.readString();
        this.userName = in.readString();
        this.userPhoto = in.readString();
        this.userIdentity = in.readInt();
        this.followType = in.readInt();
        this.city = in.readString();
        this.area = in.readString();
        this.budget = in.readString();
        this.houseType = in.readString();
        this.style = in.readString();
        this.createTimeString = in.readString();
        this.commentCount = in.readInt();
        this.collectionCount = in.readInt();
        this.voteCount = in.readInt();
        // Any non-zero byte reads back as true.
        this.hasCollect = in.readByte() != 0;
        this.hasVote = in.readByte() != 0;
        this.golden = in.readByte() != 0;
        this.editorRecommend = in.readInt();
        this.fansCount = in.readInt();
        this.showHomeCount = in.readInt();
        // Each list is rebuilt with the CREATOR of its element type; a null list written by
        // writeTypedList comes back as null.
        this.imageList = in.createTypedArrayList(Picture.CREATOR);
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.designer = in.readParcelable(ItemDesignerRecmd.class.getClassLoader());
        this.campaign = in.readParcelable(CampaignEntity.class.getClassLoader());
    }

    public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {
        @Override
        public HomeItem createFromParcel(Parcel source) {
            return new HomeItem(source);
        }

        @Override
        public HomeItem[] newArray(int size) {
            return new HomeItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor field for field; a new field needs a write here and a read at
     * the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeInt(this.showTitle);
        // writeParcelable also writes the class name, which readParcelable uses with the given
        // class loader to rebuild the object.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userPhoto);
        dest.writeInt(this.userIdentity);
        dest.writeInt(this.followType);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.budget);
        dest.writeString(this.houseType);
        dest.writeString(this.style);
        dest.writeString(this.createTimeString);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.collectionCount);
        dest.writeInt(this.voteCount);
        dest.writeByte(this.hasCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasVote ? (byte) 1 : (byte) 0);
        dest.writeByte(this.golden ? (byte) 1 : (byte) 0);
        dest.writeInt(this.editorRecommend);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.showHomeCount);
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.products);
        dest.writeParcelable(this.designer, flags);
        dest.writeParcelable(this.campaign, flags);
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public Picture getImage() {
        return image;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public boolean isHasVote() {
        return hasVote;
    }

    public void setHasVote(boolean hasVote) {
        this.hasVote = hasVote;
    }

    public boolean isGolden() {
        return golden;
    }

    public void setGolden(boolean golden) {
        this.golden = golden;
    }

    public int getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(int editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getShowHomeCount() {
        return showHomeCount;
    }

    public void setShowHomeCount(int showHomeCount) {
        this.showHomeCount = showHomeCount;
    }

    public List<Picture> getImageList() {
        return imageList;
    }

    public void setImageList(List<Picture> imageList) {
        this.imageList = imageList;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public ItemDesignerRecmd getDesigner() {
        return designer;
    }

    public void setDesigner(ItemDesignerRecmd designer) {
        this.designer = designer;
    }

    public CampaignEntity getCampaign() {
        return campaign;
    }

    public void setCampaign(CampaignEntity campaign) {
        this.campaign = campaign;
    }

    /**
     * Returns the same value as getType; used as the adapter's view type, row kinds and layouts
     * are keyed by the same numbers.
     */
    public int getItemType() {
        return type;
    }
}
