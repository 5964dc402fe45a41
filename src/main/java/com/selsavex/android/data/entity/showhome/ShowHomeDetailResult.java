/*
 * Wraps one ShowHomeEntity, filled by fastjson from the show_home JSON field, as a BaseResult
 * response that can also travel through a Parcel. Only detail is written and read by the parcel
 * methods here; nothing from BaseResult is written by this writeToParcel.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class ShowHomeDetailResult extends BaseResult implements Parcelable {

    @JSONField(name = "show_home")
    private ShowHomeEntity detail;

    public ShowHomeDetailResult() {
    }

    public ShowHomeEntity getDetail() {
        return detail;
    }

    public void setDetail(ShowHomeEntity detail) {
        this.detail = detail;
    }

    /**
     * Passing ShowHomeEntity's class loader lets the parcel find that type's CREATOR; a detail
     * written as null reads back as null.
     */
    protected ShowHomeDetailResult(Parcel in) {
        detail = in.readParcelable(ShowHomeEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(detail, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShowHomeDetailResult> CREATOR = new Creator<ShowHomeDetailResult>() {
        @Override
        public ShowHomeDetailResult createFromParcel(Parcel in) {
            return new ShowHomeDetailResult(in);
        }

        @Override
        public ShowHomeDetailResult[] newArray(int size) {
            return new ShowHomeDetailResult[size];
        }
    };

}
