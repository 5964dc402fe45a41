/*
 * Holds one designer entry that fastjson fills from JSON, with @JSONField annotations mapping
 * snake_case keys onto the fields, and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
 * because a Parcel stores values in sequence with no field names. Android rebuilds the object
 * through CREATOR, which calls the protected Parcel constructor. NewSearchResult holds lists of
 * these objects, and ItemSearchResult wraps single ones so they can appear as rows in a mixed
 * search list.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ItemDesignerRecmd implements Parcelable {


    public String city;
    public String designFee;
    @JSONField(name = "designer_name")
    public String designerName;
    @JSONField(name = "designer_id")
    public String designerId;

    /**
     * Filled from the designer_photo_url key even though the field, getter and setter use the
     * userPhoto name.
     */
    @JSONField(name = "designer_photo_url")
    public String userPhoto;
    /**
     * Kept as a long and parceled with writeLong and readLong, so values beyond the int range
     * survive a round trip.
     */
    @JSONField(name = "reservation_quantity")
    public long reservationQuantity;
    /**
     * An int flag rather than a boolean, parceled with writeInt, so any integer the JSON sends is
     * kept as is.
     */
    @JSONField(name = "is_golden_designer")
    public int isGolden;
    @JSONField(name = "follow_count")
    private int followCount;
    @JSONField(name = "design_case_count")
    private int caseCount;
    @JSONField(name = "article_count")
    private int articleCount;
    @JSONField(name = "show_home_count")
    private int showHomeCount;
    @JSONField(name = "live_diary_count")
    private int liveDiaryCount;
    /**
     * Declared as a concrete ArrayList because createTypedArrayList returns one; its elements are
     * written and rebuilt through ItemDesignerProduction.CREATOR.
     */
    @JSONField(name = "designer_production_list")
    private ArrayList<ItemDesignerProduction> productionList;
    @JSONField(name = "label_list")
    private List<String> labelList;
    @JSONField(name = "designer_label_list")
    private List<String> designerLabelList;
    @JSONField(name = "all_product_collect_count")
    private int allCollectCount;
    /**
     * A boolean field that writeToParcel stores as a single byte, 1 or 0.
     */
    @JSONField(name = "is_followed")
    private boolean isFollowed;
    @JSONField(name = "image_list")
    private List<String> ImageList;

    private String description;
    @JSONField(name = "good_at_style_list")
    private List<String> goodAtStyles;

    public List<String> getDesignerLabelList() {
        return designerLabelList;
    }

    public void setDesignerLabelList(List<String> designerLabelList) {
        this.designerLabelList = designerLabelList;
    }

    /**
     * Gives fastjson and other callers a way to create an empty instance; the only other
     * constructor needs a Parcel.
     */
    public ItemDesignerRecmd() {

    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesignFee() {
        return designFee;
    }

    public void setDesignFee(String designFee) {
        this.designFee = designFee;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public long getReservationQuantity() {
        return reservationQuantity;
    }

    public void setReservationQuantity(long reservationQuantity) {
        this.reservationQuantity = reservationQuantity;
    }

    public int getIsGolden() {
        return isGolden;
    }

    public void setIsGolden(int isGolden) {
        this.isGolden = isGolden;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getShowHomeCount() {
        return showHomeCount;
    }

    public void setShowHomeCount(int showHomeCount) {
        this.showHomeCount = showHomeCount;
    }

    public int getLiveDiaryCount() {
        return liveDiaryCount;
    }

    public void setLiveDiaryCount(int liveDiaryCount) {
        this.liveDiaryCount = liveDiaryCount;
    }

    public ArrayList<ItemDesignerProduction> getProductionList() {
        return productionList;
    }

    public void setProductionList(ArrayList<ItemDesignerProduction> productionList) {
        this.productionList = productionList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public int getAllCollectCount() {
        return allCollectCount;
    }

    public void setAllCollectCount(int allCollectCount) {
        this.allCollectCount = allCollectCount;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public List<String> getImageList() {
        return ImageList;
    }

    public void setImageList(List<String> imageList) {
        ImageList = imageList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getGoodAtStyles() {
        return goodAtStyles;
    }

    public void setGoodAtStyles(List<String> goodAtStyles) {
        this.goodAtStyles = goodAtStyles;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, from designerName down to goodAtStyles, is the read order in the Parcel
        // constructor; a new field must go at the same position in both methods, or every later
        // value is read into the wrong field.
        dest.writeString(this.designerName);
        dest.writeString(this.designerId);
        dest.writeString(this.city);
        dest.writeString(this.designFee);
        dest.writeString(this.userPhoto);
        dest.writeLong(this.reservationQuantity);
        dest.writeInt(this.isGolden);
        dest.writeInt(this.followCount);
        dest.writeInt(this.caseCount);
        dest.writeInt(this.articleCount);
        dest.writeInt(this.showHomeCount);
        dest.writeInt(this.liveDiaryCount);
        // writeTypedList and writeStringList write a marker for a null list, and the create
        // methods on the reading side turn that marker back into null, so a missing list stays
        // null rather than becoming empty.
        dest.writeTypedList(this.productionList);
        dest.writeStringList(this.labelList);
        dest.writeStringList(this.designerLabelList);
        dest.writeInt(this.allCollectCount);
        // Encodes the boolean as a byte; for example, true is written as 1.
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.ImageList);
        dest.writeString(this.description);
        dest.writeStringList(this.goodAtStyles);
    }

    /**
     * Called only through CREATOR. It reads the values in the same order writeToParcel wrote them.
     */
    protected ItemDesignerRecmd(Parcel in) {
        this.designerName = in.readString();
        this.designerId = in.readString();
        this.city = in.readString();
        this.designFee = in.readString();
        this.userPhoto = in.readString();
        this.reservationQuantity = in.readLong();
        this.isGolden = in.readInt();
        this.followCount = in.readInt();
        this.caseCount = in.readInt();
        this.articleCount = in.readInt();
        this.showHomeCount = in.readInt();
        this.liveDiaryCount = in.readInt();
        this.productionList = in.createTypedArrayList(ItemDesignerProduction.CREATOR);
        this.labelList = in.createStringArrayList();
        this.designerLabelList = in.createStringArrayList();
        this.allCollectCount = in.readInt();
        // Any nonzero byte reads back as true, so a written 1 gives true and a written 0 gives
        // false.
        this.isFollowed = in.readByte() != 0;
        this.ImageList = in.createStringArrayList();
        this.description = in.readString();
        this.goodAtStyles = in.createStringArrayList();
    }

    /**
     * Android finds this static field by its name, CREATOR, when it unparcels the class; newArray
     * lets it allocate arrays of the right type.
     */
    public static final Creator<ItemDesignerRecmd> CREATOR = new Creator<ItemDesignerRecmd>() {
        @Override
        public ItemDesignerRecmd createFromParcel(Parcel source) {
            return new ItemDesignerRecmd(source);
        }

        @Override
        public ItemDesignerRecmd[] newArray(int size) {
            return new ItemDesignerRecmd[size];
        }
    };
}
