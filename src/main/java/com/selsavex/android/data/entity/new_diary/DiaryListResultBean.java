/*
 * Carries a list of DiaryListBean records on top of BaseRecordsResult, and can be passed through a
 * Parcel.
 */
package com.selsavex.android.data.entity.new_diary;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class DiaryListResultBean extends BaseRecordsResult implements Parcelable {

    /**
     * Protected, so subclasses can reach the list directly. It is the only state this class writes
     * to a Parcel.
     */
    protected List<DiaryListBean> records;

    public List<DiaryListBean> getRecords() {
        return records;
    }

    public void setRecords(List<DiaryListBean> records) {
        this.records = records;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // State inherited from BaseRecordsResult is not written here. A null records list is
        // written as -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(this.records);
    }

    public DiaryListResultBean() {
    }

    protected DiaryListResultBean(Parcel in) {
        this.records = in.createTypedArrayList(DiaryListBean.CREATOR);
    }

    public static final Parcelable.Creator<DiaryListResultBean> CREATOR = new Parcelable.Creator<DiaryListResultBean>() {
        @Override
        public DiaryListResultBean createFromParcel(Parcel source) {
            return new DiaryListResultBean(source);
        }

        @Override
        public DiaryListResultBean[] newArray(int size) {
            return new DiaryListResultBean[size];
        }
    };

    @Override
    public String toString() {
        return "DiaryListResultBean{" +
                "records=" + records +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
