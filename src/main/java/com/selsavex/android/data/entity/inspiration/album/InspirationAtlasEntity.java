/*
 * Carries a list of InspirationPictureBean records plus a total count, decoded by fastjson and
 * sent across Android components as a Parcelable. The count is written and read before the list,
 * and both sides must keep that order.
 */
package com.selsavex.android.data.entity.inspiration.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class InspirationAtlasEntity implements Parcelable {

    public InspirationAtlasEntity() {

    }

    private List<InspirationPictureBean> records;

    /**
     * Filled from the JSON key total_records; nothing in this class ties it to the size of
     * records.
     */
    @JSONField(name = "total_records")
    private int totalRecords;

    protected InspirationAtlasEntity(Parcel in) {
        totalRecords = in.readInt();
        // createTypedArrayList rebuilds each item through the bean's CREATOR; a null list written
        // by writeTypedList reads back as null rather than as an empty list.
        records = in.createTypedArrayList(InspirationPictureBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalRecords);
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InspirationAtlasEntity> CREATOR = new Creator<InspirationAtlasEntity>() {
        @Override
        public InspirationAtlasEntity createFromParcel(Parcel in) {
            return new InspirationAtlasEntity(in);
        }

        @Override
        public InspirationAtlasEntity[] newArray(int size) {
            return new InspirationAtlasEntity[size];
        }
    };

    public List<InspirationPictureBean> getRecords() {
        return records;
    }

    public void setRecords(List<InspirationPictureBean> records) {
        this.records = records;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
