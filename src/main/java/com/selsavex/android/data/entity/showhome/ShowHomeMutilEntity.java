/*
 * Wraps a ShowHomeEntity, a ShowHomeCollectActEntity or a ShowHomeCustomEntity so that one
 * multi-item list can mix the three kinds. Each one-argument constructor sets only its own field
 * and leaves the other two null. getItemType checks the fields in that same order and takes the
 * type from the first non-null one. Parceling writes the two Parcelable members, then a presence
 * byte followed by the custom entity's type, and reading follows the same sequence.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.helper.entity.MultiItemEntity;

public class ShowHomeMutilEntity implements Parcelable, MultiItemEntity {

    private ShowHomeEntity mShowHomeEntity;
    private ShowHomeCollectActEntity mCollectActEntity;
    private ShowHomeCustomEntity mHomeCustomEntity;

    public ShowHomeMutilEntity() {
    }

    public ShowHomeMutilEntity(ShowHomeEntity entity) {
        mShowHomeEntity = entity;
    }

    public ShowHomeMutilEntity(ShowHomeCollectActEntity entity) {
        mCollectActEntity = entity;
    }

    public ShowHomeMutilEntity(ShowHomeCustomEntity entity) {
        mHomeCustomEntity = entity;
    }

    /**
     * Reads in write order: the show-home entity, then the collect-activity entity, then the
     * custom entity. Any may come back null.
     */
    protected ShowHomeMutilEntity(Parcel in) {
        mShowHomeEntity = in.readParcelable(ShowHomeEntity.class.getClassLoader());
        mCollectActEntity = in.readParcelable(ShowHomeCollectActEntity.class.getClassLoader());
        // The flag byte written by writeToParcel decides whether a type int follows.
        if (in.readByte() != 0) {
            mHomeCustomEntity = new ShowHomeCustomEntity(in.readInt());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mShowHomeEntity, flags);
        dest.writeParcelable(mCollectActEntity, flags);
        // The presence byte tells the reader whether an int follows; without it, the reader could
        // not tell a missing custom entity from one whose type is written next.
        dest.writeByte((byte) (mHomeCustomEntity != null ? 1 : 0));
        if (mHomeCustomEntity != null) {
            // Only getType() is written, and the reading constructor rebuilds the object with new
            // ShowHomeCustomEntity(type).
            dest.writeInt(mHomeCustomEntity.getType());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShowHomeMutilEntity> CREATOR = new Creator<ShowHomeMutilEntity>() {
        @Override
        public ShowHomeMutilEntity createFromParcel(Parcel in) {
            return new ShowHomeMutilEntity(in);
        }

        @Override
        public ShowHomeMutilEntity[] newArray(int size) {
            return new ShowHomeMutilEntity[size];
        }
    };

    public ShowHomeEntity getShowHomeEntity() {
        return mShowHomeEntity;
    }

    public void setShowHomeEntity(ShowHomeEntity showHomeEntity) {
        mShowHomeEntity = showHomeEntity;
    }

    public ShowHomeCollectActEntity getCollectActEntity() {
        return mCollectActEntity;
    }

    public void setCollectActEntity(ShowHomeCollectActEntity collectActEntity) {
        mCollectActEntity = collectActEntity;
    }

    public ShowHomeCustomEntity getHomeCustomEntity() {
        return mHomeCustomEntity;
    }

    public void setHomeCustomEntity(ShowHomeCustomEntity homeCustomEntity) {
        mHomeCustomEntity = homeCustomEntity;
    }

    @Override
    public int getItemType() {
        // Checks run in priority order, so if setters leave more than one field set, the show-home
        // entity decides the type. For example, a show home with 3 pictures gives 3, a collect
        // entry alone gives 20, a custom entry gives its own type, and a wrapper with all three
        // null gives -1.
        if (mShowHomeEntity != null) {
            return mShowHomeEntity.getItemType();
        } else if (mCollectActEntity != null) {
            // item type of a collect-activity entry
            return 20;
        } else if (mHomeCustomEntity != null) {
            return mHomeCustomEntity.getType();
        }
        return -1;
    }
}
