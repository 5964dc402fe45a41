/*
 * Models one guide or topic card as it arrives in JSON and as it is passed between screens.
 * fastjson fills the fields and renames snake_case keys through @JSONField. The Parcelable half
 * flattens the whole card into a Parcel and back, including the nested Picture, Designer and
 * Product objects. writeToParcel and the Parcel constructor walk the eighteen fields in the same
 * order, which is the only format the two share, and CREATOR is the entry point that rebuilds a
 * card or an array of cards.
 */
package com.selsavex.android.data.entity.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;

import java.util.List;

/**
 * A decoration guide (article, type 2) or topic (type 1) card.
 */
public class Strategy implements Parcelable {

    private int id;

    private int type;

    private String title;

    @JSONField(name = "sub_title")
    private String subTitle;

    /**
     * Kept as an int rather than a boolean and parcelled with writeInt, so any value the server
     * sends survives a round trip unchanged.
     */
    @JSONField(name = "show_title")
    private int showTitle;

    private Picture image;

    /**
     * A second Picture besides image, parcelled right after it; both are read back through
     * Picture's class loader.
     */
    @JSONField(name = "classify_to_image")
    private Picture classifyToImage;

    @JSONField(name = "cover_image_url")
    private String coverImageUrl;

    /**
     * The designer's id is stored apart from the designer object, so it stays available when
     * designer is null.
     */
    @JSONField(name = "designer_id")
    private int designerId;

    private Designer designer;

    private List<Product> products;

    @JSONField(name = "view_count")
    private int viewCount;

    @JSONField(name = "comment_count")
    private int commentCount;

    @JSONField(name = "collect_count")
    private int collectCount;

    @JSONField(name = "vote_count")
    private int voteCount;

    /**
     * These three flags are parcelled as one byte each, 1 for true and 0 for false, at the very
     * end of the record.
     */
    private boolean vote;

    @JSONField(name = "has_collect")
    private boolean hasCollect;

    private boolean examined;

    public Strategy() {
    }

    /**
     * Reads back in writeToParcel's order. Nested Parcelables are rebuilt through Picture's and
     * Designer's class loaders, and a null written for image, classifyToImage or designer reads
     * back as null.
     */
    protected Strategy(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.showTitle = in.readInt();
        this.image = in.readParcelable(Picture.class.getClassLoader());
        this.classifyToImage = in.readParcelable(Picture.class.getClassLoader());
        this.coverImageUrl = in.readString();
        this.designerId = in.readInt();
        this.designer = in.readParcelable(Designer.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list; otherwise
        // it returns a new ArrayList of Products rebuilt through Product.CREATOR.
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.viewCount = in.readInt();
        this.commentCount = in.readInt();
        this.collectCount = in.readInt();
        this.voteCount = in.readInt();
        // Any nonzero byte counts as true, matching the 1 or 0 written by writeToParcel.
        this.vote = in.readByte() != 0;
        this.hasCollect = in.readByte() != 0;
        this.examined = in.readByte() != 0;
    }

    public static final Creator<Strategy> CREATOR = new Creator<Strategy>() {
        @Override
        public Strategy createFromParcel(Parcel source) {
            return new Strategy(source);
        }

        @Override
        public Strategy[] newArray(int size) {
            return new Strategy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeInt(this.showTitle);
        // writeParcelable records the object's class name before its fields, which lets
        // readParcelable pick the right CREATOR; a null field is written as a null marker.
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.classifyToImage, flags);
        dest.writeString(this.coverImageUrl);
        dest.writeInt(this.designerId);
        dest.writeParcelable(this.designer, flags);
        // A null products list is written as a length of -1 and comes back as null; an empty list
        // comes back as an empty ArrayList.
        dest.writeTypedList(this.products);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.collectCount);
        dest.writeInt(this.voteCount);
        // Each boolean becomes a single byte, 1 or 0, because the constructor reads it back with
        // readByte.
        dest.writeByte(this.vote ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.examined ? (byte) 1 : (byte) 0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public Picture getClassifyToImage() {
        return classifyToImage;
    }

    public void setClassifyToImage(Picture classifyToImage) {
        this.classifyToImage = classifyToImage;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public boolean isExamined() {
        return examined;
    }

    public void setExamined(boolean examined) {
        this.examined = examined;
    }
}
