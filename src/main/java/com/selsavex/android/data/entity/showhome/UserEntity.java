/*
 * A Parcelable that carries no data. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so unparcelling gives back a new empty instance. CREATOR is the hook Android uses to
 * rebuild one instance or an array of them.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who supported a show-home (ShowHomeEntity.supportList). No caller reads its fields yet.
 */
public class UserEntity implements Parcelable {

    public UserEntity() {
    }

    protected UserEntity(Parcel in) {
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
