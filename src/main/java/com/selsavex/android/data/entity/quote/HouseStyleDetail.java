/*
 * Describes a dwelling's layout as five counts (rooms, parlours, kitchens, toilets and balconies),
 * filled by fastjson from the *_number JSON keys and carried between Android components as a
 * Parcelable. Its only state is these five ints, and each stays 0 when its key is absent from the
 * JSON.
 */
package com.selsavex.android.data.entity.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class HouseStyleDetail implements Parcelable {
    @JSONField(name = "room_number")
    private int roomNumber;
    @JSONField(name = "parlour_number")
    private int parlourNumber;
    @JSONField(name = "kitchen_number")
    private int kitchenNumber;
    @JSONField(name = "toilet_number")
    private int toiletNumber;
    @JSONField(name = "balcony_number")
    private int balconyNumber;

    public HouseStyleDetail() {
    }

    public int getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getParlourNumber() {
        return parlourNumber;
    }

    public void setParlourNumber(int parlourNumber) {
        this.parlourNumber = parlourNumber;
    }

    public int getKitchenNumber() {
        return kitchenNumber;
    }

    public void setKitchenNumber(int kitchenNumber) {
        this.kitchenNumber = kitchenNumber;
    }

    public int getToiletNumber() {
        return toiletNumber;
    }

    public void setToiletNumber(int toiletNumber) {
        this.toiletNumber = toiletNumber;
    }

    public int getBalconyNumber() {
        return balconyNumber;
    }

    public void setBalconyNumber(int balconyNumber) {
        this.balconyNumber = balconyNumber;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five ints go out in declaration order, so a 3-room, 2-parlour, 1-kitchen, 2-toilet,
        // 1-balcony layout is written as 3, 2, 1, 2, 1.
        dest.writeInt(this.roomNumber);
        dest.writeInt(this.parlourNumber);
        dest.writeInt(this.kitchenNumber);
        dest.writeInt(this.toiletNumber);
        dest.writeInt(this.balconyNumber);
    }

    protected HouseStyleDetail(Parcel in) {
        // Reads must mirror writeToParcel exactly because a Parcel stores no field names, and
        // swapping two lines here would silently swap those counts.
        this.roomNumber = in.readInt();
        this.parlourNumber = in.readInt();
        this.kitchenNumber = in.readInt();
        this.toiletNumber = in.readInt();
        this.balconyNumber = in.readInt();
    }

    /**
     * Android finds this CREATOR field by name when unparceling, so it must stay public static
     * final.
     */
    public static final Parcelable.Creator<HouseStyleDetail> CREATOR = new Parcelable.Creator<HouseStyleDetail>() {
        @Override
        public HouseStyleDetail createFromParcel(Parcel source) {
            return new HouseStyleDetail(source);
        }

        @Override
        public HouseStyleDetail[] newArray(int size) {
            return new HouseStyleDetail[size];
        }
    };
}
