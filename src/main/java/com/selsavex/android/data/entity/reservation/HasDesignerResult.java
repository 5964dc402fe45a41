/*
 * Wraps one flag from the has_service_able_designer JSON key, telling whether a designer is
 * available to serve, and passes it through a Parcel as a single byte.
 */
package com.selsavex.android.data.entity.reservation;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

public class HasDesignerResult extends BaseResult implements Parcelable {

    @JSONField(name = "has_service_able_designer")
    private boolean hasDesigner;

    public boolean isHasDesigner() {
        return hasDesigner;
    }

    public void setHasDesigner(boolean hasDesigner) {
        this.hasDesigner = hasDesigner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This class's writeToParcel writes only this one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasDesigner ? (byte) 1 : (byte) 0);
    }

    public HasDesignerResult() {
    }

    protected HasDesignerResult(Parcel in) {
        // Any non-zero byte reads as true, so the 1 written above comes back as true.
        this.hasDesigner = in.readByte() != 0;
    }

    public static final Parcelable.Creator<HasDesignerResult> CREATOR = new Parcelable.Creator<HasDesignerResult>() {
        @Override
        public HasDesignerResult createFromParcel(Parcel source) {
            return new HasDesignerResult(source);
        }

        @Override
        public HasDesignerResult[] newArray(int size) {
            return new HasDesignerResult[size];
        }
    };
}
