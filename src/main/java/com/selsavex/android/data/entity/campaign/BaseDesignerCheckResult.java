/*
 * Holds a numeric status code read from the "status_code" JSON key and carries it across Android
 * Parcels. It writes and reads that single int in the same position, so subclasses can append
 * their own fields after it.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class BaseDesignerCheckResult extends BaseResult implements Parcelable {
    @JSONField(name = "status_code")
    private int statusCode;

    public BaseDesignerCheckResult() {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only statusCode goes into the parcel, and subclasses that call this first rely on it
        // taking exactly one int slot ahead of their own values.
        dest.writeInt(this.statusCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected BaseDesignerCheckResult(Parcel in) {
        this.statusCode = in.readInt();
    }

    public static final Parcelable.Creator<BaseDesignerCheckResult> CREATOR = new Parcelable.Creator<BaseDesignerCheckResult>() {
        @Override
        public BaseDesignerCheckResult createFromParcel(Parcel source) {
            return new BaseDesignerCheckResult(source);
        }

        @Override
        public BaseDesignerCheckResult[] newArray(int size) {
            return new BaseDesignerCheckResult[size];
        }
    };
}
