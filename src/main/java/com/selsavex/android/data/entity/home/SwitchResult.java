/*
 * Carries only what BaseResult holds, so its parcel code passes both directions straight to the
 * parent. CREATOR lets the platform rebuild it as a SwitchResult rather than a bare BaseResult.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;

import com.selsavex.android.data.entity.BaseResult;

/**
 * Answer of the function-page switch request; only the status is read.
 */
public class SwitchResult extends BaseResult {

    public SwitchResult() {
    }

    /**
     * Reads exactly what super.writeToParcel wrote, so both sides stay in step.
     */
    protected SwitchResult(Parcel in) {
        super(in);
    }

    public static final Creator<SwitchResult> CREATOR = new Creator<SwitchResult>() {
        @Override
        public SwitchResult createFromParcel(Parcel source) {
            return new SwitchResult(source);
        }

        @Override
        public SwitchResult[] newArray(int size) {
            return new SwitchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
