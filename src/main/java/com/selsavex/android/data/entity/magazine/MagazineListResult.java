/*
 * Adds a list of MagazineBean records to the record-list fields of BaseRecordsResult, and carries
 * both through a Parcel. The superclass data is always written and read before the list.
 */
package com.selsavex.android.data.entity.magazine;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class MagazineListResult extends BaseRecordsResult implements Parcelable {
  private List<MagazineBean> records;

  public MagazineListResult() {
  }

  public List<MagazineBean> getRecords() {
    return records;
  }

  public void setRecords(List<MagazineBean> records) {
    this.records = records;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The superclass fields go first. The Parcel constructor calls super(in) before it reads
    // records, which keeps both sides aligned.
    super.writeToParcel(dest, flags);
    dest.writeTypedList(this.records);
  }

  protected MagazineListResult(Parcel in) {
    super(in);
    // MagazineBean.CREATOR rebuilds each element. If the list was written as null, it comes back
    // as null.
    this.records = in.createTypedArrayList(MagazineBean.CREATOR);
  }

  public static final Parcelable.Creator<MagazineListResult> CREATOR = new Parcelable.Creator<MagazineListResult>() {
    @Override
    public MagazineListResult createFromParcel(Parcel source) {
      return new MagazineListResult(source);
    }

    @Override
    public MagazineListResult[] newArray(int size) {
      return new MagazineListResult[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
