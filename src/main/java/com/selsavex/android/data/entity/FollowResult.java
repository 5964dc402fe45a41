/*
 * Extends BaseResult with a single follow_type value, which fastjson fills from JSON. Parcelling
 * covers only that int: writeToParcel writes followType and the Parcel constructor reads it back,
 * so the two must stay matched. toString prints only followType.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FollowResult extends BaseResult implements Parcelable {

    @JSONField(name = "follow_type")
    private int followType;

    public FollowResult() {
    }

    protected FollowResult(Parcel in) {
        // Reads the one int written by writeToParcel, and nothing else.
        this.followType = in.readInt();
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.followType);
    }

    @Override
    public String toString() {
        return "FollowResult{" +
                "followType=" + followType +
                '}';
    }

    public static final Creator<FollowResult> CREATOR = new Creator<FollowResult>() {
        @Override
        public FollowResult createFromParcel(Parcel source) {
            return new FollowResult(source);
        }

        @Override
        public FollowResult[] newArray(int size) {
            return new FollowResult[size];
        }
    };
}
