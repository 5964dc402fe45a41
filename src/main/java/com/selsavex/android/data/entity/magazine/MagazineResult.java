/*
 * Attaches a single MagazineBean to a BaseResult and can send that bean through a Parcel.
 */
package com.selsavex.android.data.entity.magazine;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseResult;

public class MagazineResult extends BaseResult implements Parcelable {
  private MagazineBean magazine;

  public MagazineResult() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable writes the bean's class name before its contents, and it also accepts a null
    // magazine.
    dest.writeParcelable(this.magazine, flags);
  }

  protected MagazineResult(Parcel in) {
    // The class loader lets readParcelable load MagazineBean from the class name that
    // writeParcelable wrote.
    this.magazine = in.readParcelable(MagazineBean.class.getClassLoader());
  }

  public MagazineBean getMagazine() {
    return magazine;
  }

  public void setMagazine(MagazineBean magazine) {
    this.magazine = magazine;
  }

  public static final Parcelable.Creator<MagazineResult> CREATOR = new Parcelable.Creator<MagazineResult>() {
    @Override public MagazineResult createFromParcel(Parcel source) {
      return new MagazineResult(source);
    }

    @Override public MagazineResult[] newArray(int size) {
      return new MagazineResult[size];
    }
  };
}
