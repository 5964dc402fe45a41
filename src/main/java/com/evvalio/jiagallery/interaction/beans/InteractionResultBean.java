/*
 * Result wrapper holding one page of InteractionBean records, and it can travel inside an Intent
 * or Bundle as a Parcelable. Only records is written to and read from the parcel, so inherited
 * fields such as status are not carried.
 */
package com.evvalio.jiagallery.interaction.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class InteractionResultBean extends BaseRecordsResult implements Parcelable {
    protected List<InteractionBean> records;

    public InteractionResultBean() {
    }

    /**
     * Reads what writeToParcel wrote, in the same order. createTypedArrayList returns null when a
     * null list was written, so a null records list survives the round trip.
     */
    protected InteractionResultBean(Parcel in) {
        records = in.createTypedArrayList(InteractionBean.CREATOR);
    }

    public List<InteractionBean> getRecords() {
        return records;
    }

    public void setRecords(List<InteractionBean> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read back in the same position in the Parcel constructor.
        dest.writeTypedList(records);
    }

    @Override
    public String toString() {
        return "InteractionResultBean{" +
                super.toString() +
                "records=" + records +
                '}';
    }

    /**
     * Android locates this field by the exact name CREATOR when rebuilding the object from a
     * parcel.
     */
    public static final Creator<InteractionResultBean> CREATOR = new Creator<InteractionResultBean>() {
        @Override
        public InteractionResultBean createFromParcel(Parcel in) {
            return new InteractionResultBean(in);
        }

        @Override
        public InteractionResultBean[] newArray(int size) {
            return new InteractionResultBean[size];
        }
    };

    /**
     * Returns the status field inherited from BaseRecordsResult.
     */
    public String getStatus() {
        return status;
    }
}
