/*
 * Holds the status and message common to server responses, reports whether the status means
 * success, and moves both through an Android Parcel.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResult implements Parcelable {
    public static final String SUCCESS_STATUS = "success";

    public String status;
    public String message;

    public BaseResult() {
    }

    protected BaseResult(Parcel in) {
        status = in.readString();
        message = in.readString();
    }

    public static final Creator<BaseResult> CREATOR = new Creator<BaseResult>() {
        @Override
        public BaseResult createFromParcel(Parcel in) {
            return new BaseResult(in);
        }

        @Override
        public BaseResult[] newArray(int size) {
            return new BaseResult[size];
        }
    };

    public boolean isSuccess() {
        // Calling equals on the constant makes a null status give false, not an exception.
        return SUCCESS_STATUS.equals(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in this same order, status then message.
        dest.writeString(status);
        dest.writeString(message);
    }
}
