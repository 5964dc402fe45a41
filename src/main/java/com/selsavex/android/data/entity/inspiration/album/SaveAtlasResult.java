/*
 * Response for a saved atlas that adds one InspirationPictureBean to the fields inherited from
 * TypeResult, sent between Android components as a Parcelable. writeToParcel lets TypeResult write
 * its part first and then appends the bean, matching the read order in the Parcel constructor.
 */
package com.selsavex.android.data.entity.inspiration.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.TypeResult;

public class SaveAtlasResult extends TypeResult implements Parcelable {

    public SaveAtlasResult() {

    }

    private InspirationPictureBean result;

    public InspirationPictureBean getResult() {
        return result;
    }

    public void setResult(InspirationPictureBean result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        super.writeToParcel(dest,i);
        // A null result is written as a null marker and reads back as null; the bean must come
        // after the TypeResult data.
        dest.writeParcelable(result,i);
    }

    public static final Creator<SaveAtlasResult> CREATOR = new Creator<SaveAtlasResult>() {
        @Override
        public SaveAtlasResult createFromParcel(Parcel in) {
            return new SaveAtlasResult(in);
        }

        @Override
        public SaveAtlasResult[] newArray(int size) {
            return new SaveAtlasResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the TypeResult part first, then the picture bean, in the order writeToParcel wrote them.
     */
    protected SaveAtlasResult(Parcel in) {
        super(in);
        result = in.readParcelable(InspirationPictureBean.class.getClassLoader());
    }

}
