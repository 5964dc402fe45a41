/*
 * A BaseRecordsResult subclass whose records field is a list of NavigationBean. When parceled, it
 * appends the list after the base class's data and reads it back in the same order through
 * NavigationBean.CREATOR.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;

import com.selsavex.android.data.entity.BaseRecordsResult;
import com.selsavex.android.data.entity.home.bean.NavigationBean;

import java.util.List;

public class NavigationResult extends BaseRecordsResult{

    private List<NavigationBean> records;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its data first, which matches super(in) being called before the
        // list is read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.records);
    }

    public NavigationResult() {
    }

    protected NavigationResult(Parcel in) {
        // super(in) has to consume the base class's values first, so that the Parcel is positioned
        // at the list that follows.
        super(in);
        this.records = in.createTypedArrayList(NavigationBean.CREATOR);
    }

    public static final Creator<NavigationResult> CREATOR = new Creator<NavigationResult>() {
        @Override
        public NavigationResult createFromParcel(Parcel source) {
            return new NavigationResult(source);
        }

        @Override
        public NavigationResult[] newArray(int size) {
            return new NavigationResult[size];
        }
    };

    public List<NavigationBean> getRecords() {
        return records;
    }

    public void setRecords(List<NavigationBean> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
