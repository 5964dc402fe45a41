/*
 * Carries a list of design case items on top of the fields of BaseRecordsResult, and is Parcelable
 * so a whole result can be handed between components. The parent's share of the parcel is written
 * and read first, then the typed item list, which relies on DesignCaseItem.CREATOR to rebuild each
 * element.
 */
package com.selsavex.android.data.entity.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class DesignCaseListResult extends BaseRecordsResult implements Parcelable {

    private List<DesignCaseItem> records;

    public DesignCaseListResult() {

    }

    public List<DesignCaseItem> getRecords() {
        return records;
    }

    public void setRecords(List<DesignCaseItem> records) {
        this.records = records;
    }

    protected DesignCaseListResult(Parcel in) {
        // The parent must read its fields before the list, matching the order in writeToParcel.
        super(in);
        // A list written as null by writeTypedList is read back as null here, not as an empty
        // list.
        records = in.createTypedArrayList(DesignCaseItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DesignCaseListResult> CREATOR = new Creator<DesignCaseListResult>() {
        @Override
        public DesignCaseListResult createFromParcel(Parcel source) {
            return new DesignCaseListResult(source);
        }

        @Override
        public DesignCaseListResult[] newArray(int size) {
            return new DesignCaseListResult[size];
        }
    };
}
