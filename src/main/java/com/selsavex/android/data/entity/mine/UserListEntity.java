/*
 * Represents one entry in a user list. It holds profile data, follow and fan counts, fields such
 * as the design fee range and case counts, and a list of Picture images. fastjson fills each field
 * from the key named in its @JSONField. Android rebuilds it from a Parcel through the Parcel
 * constructor and CREATOR. As a MultiItemEntity, it reports identity as its item type.
 */
package com.selsavex.android.data.entity.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.helper.entity.MultiItemEntity;

import java.util.List;

public class UserListEntity implements Parcelable, MultiItemEntity {
  @JSONField(name = "user_id")
  private int userId;
  @JSONField(name = "photo_url")
  private String photoUrl;
  @JSONField(name = "nickname")
  private String nickname;
  @JSONField(name = "identity")
  private int identity;
  @JSONField(name = "follow_amount")
  private int followAmount;
  @JSONField(name = "fan_amount")
  private int fanAmount;
  /**
   * The JSON key is follow_date_String exactly as written. Renaming the field keeps the mapping,
   * but changing this key string breaks it.
   */
  @JSONField(name = "follow_date_String")
  private String followDate;
  @JSONField(name = "follow_type")
  private int followType;
  @JSONField(name = "city")
  private String city;
  @JSONField(name = "house_city")
  private String houseCity;
  @JSONField(name = "design_fee_range")
  private String designFeeRange;
  @JSONField(name = "design_case_amount")
  private int designCaseAmount;
  @JSONField(name = "article_amount")
  private int articleAmount;
  @JSONField(name = "show_home_amount")
  private int showHomeAmount;
  @JSONField(name = "diary_count")
  private int diaryCount;
  /**
   * Picture elements are themselves Parcelable, and this list is parceled through Picture.CREATOR.
   */
  @JSONField(name = "image_list")
  private List<Picture> imageList;

  @JSONField(name = "is_golden_designer")
  private boolean isGolden;

  /**
   * A no-argument constructor for callers, such as fastjson, that fill the fields through setters.
   */
  public UserListEntity(){
  }

  /**
   * Reads sixteen values in exactly the order writeToParcel writes them: nine ints, six strings
   * and one typed list, ending with imageList.
   */
  protected UserListEntity(Parcel in) {
    userId = in.readInt();
    photoUrl = in.readString();
    nickname = in.readString();
    identity = in.readInt();
    followAmount = in.readInt();
    fanAmount = in.readInt();
    followDate = in.readString();
    followType = in.readInt();
    city = in.readString();
    houseCity = in.readString();
    designFeeRange = in.readString();
    designCaseAmount = in.readInt();
    articleAmount = in.readInt();
    showHomeAmount = in.readInt();
    diaryCount = in.readInt();
    // createTypedArrayList returns null when writeTypedList was given a null list. imageList can
    // therefore be null after unparceling, and also after parsing JSON that has no image_list.
    imageList = in.createTypedArrayList(Picture.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(userId);
    dest.writeString(photoUrl);
    dest.writeString(nickname);
    dest.writeInt(identity);
    dest.writeInt(followAmount);
    dest.writeInt(fanAmount);
    dest.writeString(followDate);
    dest.writeInt(followType);
    dest.writeString(city);
    dest.writeString(houseCity);
    dest.writeString(designFeeRange);
    dest.writeInt(designCaseAmount);
    dest.writeInt(articleAmount);
    dest.writeInt(showHomeAmount);
    dest.writeInt(diaryCount);
    // The list is written last. A new field added after it must also be read after imageList in
    // the Parcel constructor.
    dest.writeTypedList(imageList);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The static creator through which Android rebuilds UserListEntity instances and arrays from a
   * Parcel.
   */
  public static final Creator<UserListEntity> CREATOR = new Creator<UserListEntity>() {
    @Override
    public UserListEntity createFromParcel(Parcel in) {
      return new UserListEntity(in);
    }

    @Override
    public UserListEntity[] newArray(int size) {
      return new UserListEntity[size];
    }
  };

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public String getPhotoUrl() {
    return photoUrl;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public int getIdentity() {
    return identity;
  }

  public void setIdentity(int identity) {
    this.identity = identity;
  }

  public int getFollowAmount() {
    return followAmount;
  }

  public void setFollowAmount(int followAmount) {
    this.followAmount = followAmount;
  }

  public int getFanAmount() {
    return fanAmount;
  }

  public void setFanAmount(int fanAmount) {
    this.fanAmount = fanAmount;
  }

  public String getFollowDate() {
    return followDate;
  }

  public void setFollowDate(String followDate) {
    this.followDate = followDate;
  }

  public int getFollowType() {
    return followType;
  }

  public void setFollowType(int followType) {
    this.followType = followType;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getHouseCity() {
    return houseCity;
  }

  public void setHouseCity(String houseCity) {
    this.houseCity = houseCity;
  }

  public String getDesignFeeRange() {
    return designFeeRange;
  }

  public void setDesignFeeRange(String designFeeRange) {
    this.designFeeRange = designFeeRange;
  }

  public int getDesignCaseAmount() {
    return designCaseAmount;
  }

  public void setDesignCaseAmount(int designCaseAmount) {
    this.designCaseAmount = designCaseAmount;
  }

  public int getArticleAmount() {
    return articleAmount;
  }

  public void setArticleAmount(int articleAmount) {
    this.articleAmount = articleAmount;
  }

  public int getShowHomeAmount() {
    return showHomeAmount;
  }

  public void setShowHomeAmount(int showHomeAmount) {
    this.showHomeAmount = showHomeAmount;
  }

  public int getDiaryCount() {
    return diaryCount;
  }

  public void setDiaryCount(int diaryCount) {
    this.diaryCount = diaryCount;
  }

  public List<Picture> getImageList() {
    return imageList;
  }

  public void setImageList(List<Picture> imageList) {
    this.imageList = imageList;
  }

  public boolean isGolden() {
    return isGolden;
  }

  public void setGolden(boolean golden) {
    isGolden = golden;
  }

  /**
   * Returns the raw identity value, so each distinct identity becomes its own item type. Example:
   * users with identity 1 share type 1, and a user with identity 2 gets type 2.
   */
  @Override
  public int getItemType() {
    return identity;
  }
}
