package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A StatusResult tagged on the client with the kind of request it answers (set by the interactor
 * through setType), so one callback can tell the replies apart. The type is not read from JSON.
 */
public class TypeResult extends StatusResult implements Parcelable {

    /**
     * Excluded from JSON in both directions, so it is carried only through Parcel.
     */
    @JSONField(serialize = false, deserialize = false)
    private int type;

    public TypeResult() {
    }

    protected TypeResult(Parcel in) {
        // super(in) reads StatusResult's four fields first; type comes last, as in writeToParcel.
        super(in);
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this object so the interactor can tag and pass on the reply in one expression.
     */
    public TypeResult setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
    }

    /**
     * A separate CREATOR is needed, because StatusResult.CREATOR would drop the type.
     */
    public static final Creator<TypeResult> CREATOR = new Creator<TypeResult>() {
        @Override
        public TypeResult createFromParcel(Parcel in) {
            return new TypeResult(in);
        }

        @Override
        public TypeResult[] newArray(int size) {
            return new TypeResult[size];
        }
    };
}
