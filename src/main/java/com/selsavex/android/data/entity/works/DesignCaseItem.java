/*
 * Holds one design case parsed from JSON by fastjson and passes it between Android components as a
 * Parcelable. The @JSONField annotations map snake_case JSON keys onto the fields, while city,
 * title and image map by their own names. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR is the hook Android uses to rebuild instances from
 * a Parcel.
 */
package com.selsavex.android.data.entity.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.home.bean.DiaryRecommend;

public class DesignCaseItem implements Parcelable {

    @JSONField(name = "design_case_id")
    private String caseId;

    @JSONField(name = "case_cover_image")
    private String coverImage;

    @JSONField(name = "designer_id")
    private String designerId;

    private String city;

    @JSONField(name = "reservation_quantity")
    private int reservationQuantity;

    @JSONField(name = "attention_quantity")
    private int attentionQuantity;

    @JSONField(name = "page_view")
    private int pageView;

    /**
     * Mapped by explicit name to is_handpicked; it is read through isHandpicked() and set through
     * setIsHandpicked, whose names differ from the usual getter and setter pattern.
     */
    @JSONField(name = "is_handpicked")
    private boolean isHandpicked;

    private String title;

    /**
     * A structured cover image of the DiaryRecommend.CoverImage type, kept apart from the
     * coverImage string; it is parcelled as a nested Parcelable.
     */
    private DiaryRecommend.CoverImage image;

    /**
     * No-argument constructor that lets JSON parsing create an empty instance and then fill the
     * fields.
     */
    public DesignCaseItem() {
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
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

    public DiaryRecommend.CoverImage getImage() {
        return image;
    }

    public void setImage(DiaryRecommend.CoverImage image) {
        this.image = image;
    }

    public boolean isHandpicked() {
        return isHandpicked;
    }

    public void setIsHandpicked(boolean handpicked) {
        isHandpicked = handpicked;
    }

    /**
     * Reads four strings, then three ints, then the title, the nested image and the flag,
     * mirroring writeToParcel step for step. Reordering either method without the other puts
     * values into the wrong fields or breaks the read.
     */
    protected DesignCaseItem(Parcel in) {
        caseId = in.readString();
        coverImage = in.readString();
        designerId = in.readString();
        city = in.readString();
        reservationQuantity = in.readInt();
        attentionQuantity = in.readInt();
        pageView = in.readInt();
        title = in.readString();
        // Uses CoverImage's class loader so the nested Parcelable can be resolved; a null image
        // written by writeParcelable comes back as null.
        image = in.readParcelable(DiaryRecommend.CoverImage.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isHandpicked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caseId);
        dest.writeString(coverImage);
        dest.writeString(designerId);
        dest.writeString(city);
        dest.writeInt(reservationQuantity);
        dest.writeInt(attentionQuantity);
        dest.writeInt(pageView);
        dest.writeString(title);
        // Passes the caller's flags through to the nested image write.
        dest.writeParcelable(image, flags);
        dest.writeByte((byte) (isHandpicked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the contents mask is 0.
        return 0;
    }

    public static final Creator<DesignCaseItem> CREATOR = new Creator<DesignCaseItem>() {
        @Override
        public DesignCaseItem createFromParcel(Parcel in) {
            return new DesignCaseItem(in);
        }

        @Override
        public DesignCaseItem[] newArray(int size) {
            return new DesignCaseItem[size];
        }
    };
}
