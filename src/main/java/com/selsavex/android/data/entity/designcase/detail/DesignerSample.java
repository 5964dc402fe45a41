/*
 * A compact designer record with id, name, city, fee, photo URL and reservation quantity. fastjson
 * fills it from JSON, and Parcel transfer carries it between components. All six fields are
 * Strings and are written and read as strings in the same order, so the Parcel constructor and
 * writeToParcel must change together.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DesignerSample implements Parcelable {
    @JSONField(name = "designer_id")
    private String designerId;
    @JSONField(name = "designer_name")
    private String designerName;
    private String city;
    private String designFee;
    @JSONField(name = "designer_photo_url")
    private String designerPhotoUrl;
    /**
     * Kept as a String even though it holds a quantity, so callers must parse it if they need a
     * number.
     */
    @JSONField(name = "reservation_quantity")
    private String reservationQuantity;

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

    public String getDesignerPhotoUrl() {
        return designerPhotoUrl;
    }

    public void setDesignerPhotoUrl(String designerPhotoUrl) {
        this.designerPhotoUrl = designerPhotoUrl;
    }

    public String getReservationQuantity() {
        return reservationQuantity;
    }

    public void setReservationQuantity(String reservationQuantity) {
        this.reservationQuantity = reservationQuantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(designerId);
        dest.writeString(designerName);
        dest.writeString(city);
        dest.writeString(designFee);
        dest.writeString(designerPhotoUrl);
        dest.writeString(reservationQuantity);
    }

    public static final Creator<DesignerSample> CREATOR = new Creator<DesignerSample>() {
        @Override
        public DesignerSample createFromParcel(Parcel in) {
            return new DesignerSample(in);
        }

        @Override
        public DesignerSample[] newArray(int size) {
            return new DesignerSample[size];
        }
    };

    /**
     * No-arg constructor for fastjson; all fields start null.
     */
    public DesignerSample() {
    }

    /**
     * Reads the six strings in the exact order writeToParcel wrote them, starting with designerId.
     */
    protected DesignerSample(Parcel in) {
        designerId = in.readString();
        designerName = in.readString();
        city = in.readString();
        designFee = in.readString();
        designerPhotoUrl = in.readString();
        reservationQuantity = in.readString();
    }
}
