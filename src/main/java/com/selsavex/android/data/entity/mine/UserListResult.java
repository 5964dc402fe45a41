/*
 * A page of fans or followed users on top of BaseRecordsResult, with fastjson mapping user_follow
 * and new_count through JSONField and records by its own name. Parcelling chains to the base
 * class: the constructor calls super(in) first and writeToParcel calls super.writeToParcel first,
 * so the base fields sit ahead of records, userFollow and newCount in the Parcel.
 */
package com.selsavex.android.data.entity.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

/**
 * Page of fans or followed users, with the total follow count and how many fans are new.
 */
public class UserListResult extends BaseRecordsResult implements Parcelable {

  /**
   * Elements are UserListEntity, rebuilt from a Parcel through UserListEntity.CREATOR.
   */
  private List<UserListEntity> records;

  @JSONField(name = "user_follow")
  private int userFollow;

  @JSONField(name = "new_count")
  private int newCount;

  public UserListResult() {
  }

  protected UserListResult(Parcel in) {
    super(in);
    records = in.createTypedArrayList(UserListEntity.CREATOR);
    userFollow = in.readInt();
    newCount = in.readInt();
  }

  public List<UserListEntity> getRecords() {
    return records;
  }

  public void setRecords(List<UserListEntity> records) {
    this.records = records;
  }

  public int getUserFollow() {
    return userFollow;
  }

  public void setUserFollow(int userFollow) {
    this.userFollow = userFollow;
  }

  public int getNewCount() {
    return newCount;
  }

  public void setNewCount(int newCount) {
    this.newCount = newCount;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Must stay first, mirroring super(in) in the constructor; otherwise the subclass reads would
    // start on the base class's bytes.
    super.writeToParcel(dest, flags);
    dest.writeTypedList(records);
    dest.writeInt(userFollow);
    dest.writeInt(newCount);
  }

  public static final Creator<UserListResult> CREATOR = new Creator<UserListResult>() {
    @Override
    public UserListResult createFromParcel(Parcel in) {
      return new UserListResult(in);
    }

    @Override
    public UserListResult[] newArray(int size) {
      return new UserListResult[size];
    }
  };
}
