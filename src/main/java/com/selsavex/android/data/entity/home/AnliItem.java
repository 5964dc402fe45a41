/*
 * Describes one entry of a list of design cases: designer, fee, tag, material-package and counter
 * data, filled by fastjson from the JSON keys named in each JSONField. Alongside the server data
 * it carries localType, a client-side marker. getItemType hands localType to MultiItemEntity
 * consumers, so a list can mix plain items with rows built through the int constructor. The whole
 * object round-trips through a Parcel, including the unannotated recommendId, recommendList and
 * localType. writeToParcel and the Parcel constructor walk the fields in the same order, and any
 * edit must keep the two sides matched.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.helper.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class AnliItem implements Parcelable, MultiItemEntity {
    /**
     * Values meant for localType, which getItemType returns. Items built with the no-arg
     * constructor keep TYPE_ITEM (0) until setLocalType changes it.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_ITEM_TUJIAN = 2;
    public static final int NO_MORE_TYPE = 3;
    /**
     * Rebuilds items when a Parcel is read; createFromParcel delegates to the protected Parcel
     * constructor, which must read the fields in the order writeToParcel wrote them.
     */
    public static final Creator<AnliItem> CREATOR = new Creator<AnliItem>() {
        @Override
        public AnliItem createFromParcel(Parcel source) {
            return new AnliItem(source);
        }

        @Override
        public AnliItem[] newArray(int size) {
            return new AnliItem[size];
        }
    };
    /**
     * Each JSONField name is the JSON key fastjson reads into the field below. Renaming the Java
     * field leaves the wire format unchanged, but editing the name string changes which key is
     * read.
     */
    @JSONField(name = "design_case_id")
    private String designCaseId;
    @JSONField(name = "case_cover_image")
    private String caseCoverImage;
    @JSONField(name = "designer_id")
    private String designerId;
    @JSONField(name = "designer_name")
    private String designerName;
    @JSONField(name = "designer_photo_url")
    private String designerPhotoUrl;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "case_style")
    private String caseStyle;
    /**
     * These counters are plain ints taken from the JSON. A missing key leaves them at 0, and they
     * are never recomputed here.
     */
    @JSONField(name = "reservation_quantity")
    private int reservationQuantity;
    @JSONField(name = "attention_quantity")
    private int attentionQuantity;
    @JSONField(name = "page_view")
    private int pageView;
    @JSONField(name = "house_type")
    private String houseType;
    @JSONField(name = "house_style")
    private String houseStyle;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "image")
    private Picture image;
    @JSONField(name = "design_fee")
    private String designFee;
    @JSONField(name = "design_fee_range")
    private String designFeeRange;
    @JSONField(name = "remote_design_fee")
    private String remoteDesignFee;
    @JSONField(name = "remote_design_fee_range")
    private String remoteDesignFeeRange;
    @JSONField(name = "designer_city")
    private String designerCity;
    /**
     * The flags arrive as JSON booleans and are parcelled as single bytes, 1 for true and 0 for
     * false.
     */
    @JSONField(name = "is_handpicked")
    private boolean isHandPicked;
    @JSONField(name = "is_new_today")
    private boolean isNewToday;

    /**
     * The Java name differs from the JSON key item_product_mapping_list. The list stays null when
     * the key is absent, and it is parcelled with Tag.CREATOR.
     */
    @JSONField(name = "item_product_mapping_list")
    private ArrayList<Tag> tags;

    @JSONField(name = "main_material_package_description")
    private String materialTitle;
    @JSONField(name = "main_material_package_url")
    private String materialUrl;

    @JSONField(name = "label_string")
    private String labelString;

    @JSONField(name = "collect_count")
    private int collectCount;

    @JSONField(name = "picture_description")
    private String pictureDescription;

    @JSONField(name = "picture_sequence_number")
    private int picSeqNum;

    @JSONField(name = "editor_recommend")
    private int editorRecommend;


    /**
     * No JSONField on these two, so fastjson matches them by their property names rather than by a
     * snake_case key; they are still written into the parcel.
     */
    private int recommendId;
    private List<ListReCommendBean> recommendList;

    /**
     * Not filled from any annotated key. It defaults to TYPE_ITEM and is parcelled last, so a
     * restored item reports the same getItemType value it had before.
     */
    private int localType = TYPE_ITEM;

    /**
     * Builds an item that carries only a row kind; new AnliItem(TYPE_BANNER) gives getItemType()
     * == 1 while every data field stays null, 0 or false.
     */
    public AnliItem(int type) {
        localType = type;
    }

    /**
     * The no-arg form leaves localType at TYPE_ITEM, so records parsed by fastjson through it
     * count as plain items.
     */
    public AnliItem() {
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor mirrors one for one.
     * Inserting, dropping or moving a write without the matching read shifts every later value, so
     * an int could be read as the start of a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.designCaseId);
        dest.writeString(this.caseCoverImage);
        dest.writeString(this.designerId);
        dest.writeString(this.designerName);
        dest.writeString(this.designerPhotoUrl);
        dest.writeString(this.city);
        dest.writeString(this.caseStyle);
        dest.writeInt(this.reservationQuantity);
        dest.writeInt(this.attentionQuantity);
        dest.writeInt(this.pageView);
        dest.writeString(this.houseType);
        dest.writeString(this.houseStyle);
        dest.writeString(this.title);
        // The Picture is written as a nested Parcelable together with its class name, which the
        // reader resolves with Picture's class loader.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.designFee);
        dest.writeString(this.designFeeRange);
        dest.writeString(this.remoteDesignFee);
        dest.writeString(this.remoteDesignFeeRange);
        dest.writeString(this.designerCity);
        dest.writeByte((byte) (this.isHandPicked ? 1 : 0));
        dest.writeByte((byte) (this.isNewToday ? 1 : 0));
        // The tags list goes through Tag's own writeToParcel for each element. A null list
        // round-trips as null.
        dest.writeTypedList(this.tags);

        dest.writeString(this.materialTitle);
        dest.writeString(this.materialUrl);
        dest.writeString(this.labelString);
        dest.writeInt(this.collectCount);
        dest.writeString(this.pictureDescription);
        dest.writeInt(this.picSeqNum);

        // recommendId is written before editorRecommend although it is declared after it; the
        // reader follows this write order, not the declaration order.
        dest.writeInt(this.recommendId);
        dest.writeInt(this.editorRecommend);
        dest.writeTypedList(this.recommendList);
        // localType goes last so the restored item keeps its row kind.
        dest.writeInt(this.localType);
    }

    /**
     * Used only through CREATOR; it expects a Parcel produced by writeToParcel above, read field
     * by field in the same sequence.
     */
    protected AnliItem(Parcel in) {
        this.designCaseId = in.readString();
        this.caseCoverImage = in.readString();
        this.designerId = in.readString();
        this.designerName = in.readString();
        this.designerPhotoUrl = in.readString();
        this.city = in.readString();
        this.caseStyle = in.readString();
        this.reservationQuantity = in.readInt();
        this.attentionQuantity = in.readInt();
        this.pageView = in.readInt();
        this.houseType = in.readString();
        this.houseStyle = in.readString();
        this.title = in.readString();
        // The class loader lets the Parcel locate Picture when it recreates the nested object. A
        // null image written above reads back as null.
        this.image = in.readParcelable(Picture.class.getClassLoader());
        this.designFee = in.readString();
        this.designFeeRange = in.readString();
        this.remoteDesignFee = in.readString();
        this.remoteDesignFeeRange = in.readString();
        this.designerCity = in.readString();
        // Any nonzero byte reads as true, which matches the 1/0 encoding used when writing.
        this.isHandPicked = in.readByte() != 0;
        this.isNewToday = in.readByte() != 0;
        this.tags = in.createTypedArrayList(Tag.CREATOR);

        this.materialTitle = in.readString();
        this.materialUrl = in.readString();
        this.labelString = in.readString();
        this.collectCount = in.readInt();

        this.pictureDescription = in.readString();
        this.picSeqNum = in.readInt();

        this.recommendId = in.readInt();
        this.editorRecommend = in.readInt();
        // createTypedArrayList returns an ArrayList, which is stored in the List-typed field; a
        // null list written earlier comes back null.
        this.recommendList = in.createTypedArrayList(ListReCommendBean.CREATOR);
        this.localType = in.readInt();
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(String houseStyle) {
        this.houseStyle = houseStyle;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public void setRecommendList(List<ListReCommendBean> recommendList) {
        this.recommendList = recommendList;
    }

    public List<ListReCommendBean> getRecommendList() {
        return recommendList;
    }

    /**
     * The value is not checked against the TYPE constants, so any int passes straight through to
     * getItemType.
     */
    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public String getDesignCaseId() {
        return designCaseId;
    }

    public void setDesignCaseId(String designCaseId) {
        this.designCaseId = designCaseId;
    }

    public String getCaseCoverImage() {
        return caseCoverImage;
    }

    public void setCaseCoverImage(String caseCoverImage) {
        this.caseCoverImage = caseCoverImage;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerPhotoUrl() {
        return designerPhotoUrl;
    }

    public void setDesignerPhotoUrl(String designerPhotoUrl) {
        this.designerPhotoUrl = designerPhotoUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCaseStyle() {
        return caseStyle;
    }

    public void setCaseStyle(String caseStyle) {
        this.caseStyle = caseStyle;
    }

    public int getReservationQuantity() {
        return reservationQuantity;
    }

    public void setReservationQuantity(int reservationQuantity) {
        this.reservationQuantity = reservationQuantity;
    }

    public int getAttentionQuantity() {
        return attentionQuantity;
    }

    public void setAttentionQuantity(int attentionQuantity) {
        this.attentionQuantity = attentionQuantity;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public String getDesignFee() {
        return designFee;
    }

    public void setDesignFee(String designFee) {
        this.designFee = designFee;
    }

    public String getRemoteDesignFee() {
        return remoteDesignFee;
    }

    public void setRemoteDesignFee(String remoteDesignFee) {
        this.remoteDesignFee = remoteDesignFee;
    }

    public String getDesignerCity() {
        return designerCity;
    }

    public void setDesignerCity(String designerCity) {
        this.designerCity = designerCity;
    }

    public String getDesignFeeRange() {
        return designFeeRange;
    }

    public void setDesignFeeRange(String designFeeRange) {
        this.designFeeRange = designFeeRange;
    }

    public String getRemoteDesignFeeRange() {
        return remoteDesignFeeRange;
    }

    public void setRemoteDesignFeeRange(String remoteDesignFeeRange) {
        this.remoteDesignFeeRange = remoteDesignFeeRange;
    }

    public boolean isHandPicked() {
        return isHandPicked;
    }

    /**
     * The setter name differs from the getter isHandPicked, but both read and write the same
     * boolean.
     */
    public void setIsHandPicked(boolean handPicked) {
        isHandPicked = handPicked;
    }

    public boolean isNewToday() {
        return isNewToday;
    }

    public void setNewToday(boolean newToday) {
        isNewToday = newToday;
    }

    public int getLocalType() {
        return localType;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getLabelString() {
        return labelString;
    }

    public void setLabelString(String labelString) {
        this.labelString = labelString;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getPictureDescription() {
        return pictureDescription;
    }

    public void setPictureDescription(String pictureDescription) {
        this.pictureDescription = pictureDescription;
    }

    public int getPicSeqNum() {
        return picSeqNum;
    }

    public void setPicSeqNum(int picSeqNum) {
        this.picSeqNum = picSeqNum;
    }

    public int getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(int editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    /**
     * The MultiItemEntity hook returns localType unchanged; for example, an item built with
     * TYPE_ITEM_TUJIAN reports 2.
     */
    @Override
    public int getItemType() {
        return localType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists every field for logging or debugging, with image, tags and recommendList rendered
     * through their own toString and null fields shown as null.
     */
    @Override
    public String toString() {
        return "AnliItem{" +
                "designCaseId='" + designCaseId + '\'' +
                ", caseCoverImage='" + caseCoverImage + '\'' +
                ", designerId='" + designerId + '\'' +
                ", designerName='" + designerName + '\'' +
                ", designerPhotoUrl='" + designerPhotoUrl + '\'' +
                ", city='" + city + '\'' +
                ", caseStyle='" + caseStyle + '\'' +
                ", reservationQuantity=" + reservationQuantity +
                ", attentionQuantity=" + attentionQuantity +
                ", pageView=" + pageView +
                ", houseType=" + houseType +
                ", houseStyle=" + houseStyle +
                ", title='" + title + '\'' +
                ", image=" + image +
                ", designFee='" + designFee + '\'' +
                ", designFeeRange='" + designFeeRange + '\'' +
                ", remoteDesignFee='" + remoteDesignFee + '\'' +
                ", remoteDesignFeeRange='" + remoteDesignFeeRange + '\'' +
                ", designerCity='" + designerCity + '\'' +
                ", isHandPicked=" + isHandPicked +
                ", isNewToday=" + isNewToday +
                ", tags=" + tags +
                ", materialTitle='" + materialTitle + '\'' +
                ", materialUrl='" + materialUrl + '\'' +
                ", labelString='" + labelString + '\'' +
                ", collectCount=" + collectCount +
                ", pictureDescription='" + pictureDescription + '\'' +
                ", picSeqNum=" + picSeqNum +
                ", recommendId=" + recommendId +
                ", recommendList=" + recommendList +
                ", localType=" + localType +
                '}';
    }
}
