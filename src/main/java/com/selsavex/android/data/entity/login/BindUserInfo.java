/*
 * Holds the user profile carried in a bind response: id, photo, nickname and phone strings,
 * counters, flags and linked account names. fastjson fills it from JSON, using the @JSONField keys
 * where they are given and its default accessor-name matching for the rest. Android rebuilds it
 * from a Parcel through CREATOR. writeToParcel and the Parcel constructor share one fixed field
 * sequence, which differs from the declaration order, so the two must always change together.
 */
package com.selsavex.android.data.entity.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BindUserInfo implements Parcelable {

  @JSONField(name = "user_id")
  private String user_id;
  @JSONField(name = "photo_url")
  private String photo_url;
  @JSONField(name = "nickname")
  private String nickname;

  private boolean is_new_user;
  @JSONField(name = "works_count")
  private int works_count;
  /**
   * following_amount and follow_amount are separate fields. Only follow_amount is bound to an
   * explicit JSON key, and each has its own slot in the Parcel.
   */
  private int following_amount;

  @JSONField(name = "follow_amount")
  private int follow_amount;

  private int reservation_count;
  private int collection_count;
  private int coin_count;
  private int level_score;
  private int score;
  private int score_left;
  private int diary_id;
  private int diary_check_status;
  private boolean has_quote;
  @JSONField(name = "fans_count")
  private int fans_count;
  private boolean has_coupon;
  private String qq_account;
  private String wx_account;
  private String weibo_account;

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public boolean isIs_new_user() {
    return is_new_user;
  }

  public void setIs_new_user(boolean is_new_user) {
    this.is_new_user = is_new_user;
  }

  public int getFollowing_amount() {
    return following_amount;
  }

  public void setFollowing_amount(int following_amount) {
    this.following_amount = following_amount;
  }

  public int getFollow_amount() {
    return follow_amount;
  }

  public void setFollow_amount(int follow_amount) {
    this.follow_amount = follow_amount;
  }

  public int getReservation_count() {
    return reservation_count;
  }

  public void setReservation_count(int reservation_count) {
    this.reservation_count = reservation_count;
  }

  public int getCollection_count() {
    return collection_count;
  }

  public void setCollection_count(int collection_count) {
    this.collection_count = collection_count;
  }

  public int getCoin_count() {
    return coin_count;
  }

  public void setCoin_count(int coin_count) {
    this.coin_count = coin_count;
  }

  public int getLevel_score() {
    return level_score;
  }

  public void setLevel_score(int level_score) {
    this.level_score = level_score;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public int getScore_left() {
    return score_left;
  }

  public void setScore_left(int score_left) {
    this.score_left = score_left;
  }

  public int getDiary_id() {
    return diary_id;
  }

  public void setDiary_id(int diary_id) {
    this.diary_id = diary_id;
  }

  public int getDiary_check_status() {
    return diary_check_status;
  }

  public void setDiary_check_status(int diary_check_status) {
    this.diary_check_status = diary_check_status;
  }

  public boolean isHas_quote() {
    return has_quote;
  }

  public void setHas_quote(boolean has_quote) {
    this.has_quote = has_quote;
  }

  public int getFans_count() {
    return fans_count;
  }

  public void setFans_count(int fans_count) {
    this.fans_count = fans_count;
  }

  public boolean isHas_coupon() {
    return has_coupon;
  }

  public void setHas_coupon(boolean has_coupon) {
    this.has_coupon = has_coupon;
  }

  public String getQq_account() {
    return qq_account;
  }

  public void setQq_account(String qq_account) {
    this.qq_account = qq_account;
  }

  public String getWx_account() {
    return wx_account;
  }

  public void setWx_account(String wx_account) {
    this.wx_account = wx_account;
  }

  public String getWeibo_account() {
    return weibo_account;
  }

  public void setWeibo_account(String weibo_account) {
    this.weibo_account = weibo_account;
  }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * phone is declared after its accessors, but it is annotated and parceled like the other
     * fields. Its place in the class affects neither.
     */
    @JSONField(name = "phone")
  private String phone;

  public int getWorks_count() {
    return works_count;
  }

  public void setWorks_count(int works_count) {
    this.works_count = works_count;
  }

  @Override
  public int describeContents() {
    // 0 means none of the written values is a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each boolean is written as one byte, 1 for true and 0 for false, and the constructor turns
    // any nonzero byte back into true. Every write here has a matching read at the same position
    // in BindUserInfo(Parcel), so adding a field on only one side would shift every later value.
    dest.writeByte(this.is_new_user ? (byte) 1 : (byte) 0);
    dest.writeInt(this.following_amount);
    dest.writeInt(this.reservation_count);
    dest.writeInt(this.collection_count);
    dest.writeInt(this.coin_count);
    dest.writeInt(this.level_score);
    dest.writeInt(this.score);
    dest.writeInt(this.score_left);
    dest.writeInt(this.diary_id);
    dest.writeInt(this.diary_check_status);
    dest.writeByte(this.has_quote ? (byte) 1 : (byte) 0);
    dest.writeByte(this.has_coupon ? (byte) 1 : (byte) 0);
    // writeString accepts null, so an unset account name or profile string is read back as null
    // rather than as an empty string.
    dest.writeString(this.qq_account);
    dest.writeString(this.wx_account);
    dest.writeString(this.weibo_account);
    dest.writeString(this.nickname);
    dest.writeString(this.user_id);
    dest.writeString(this.photo_url);
    dest.writeString(this.phone);
    // works_count, follow_amount and fans_count are written last, after the strings, and the
    // constructor reads them last in the same order.
    dest.writeInt(this.works_count);
    dest.writeInt(this.follow_amount);
    dest.writeInt(this.fans_count);
  }

  /**
   * A public no-argument constructor, for callers such as fastjson that create an empty instance
   * and then fill it through setters.
   */
  public BindUserInfo() {
  }

  /**
   * Reads the Parcel in exactly the order writeToParcel wrote it. Example: a source with
   * is_new_user true writes byte 1 first, this line reads that 1, and 1 != 0 gives true.
   */
  protected BindUserInfo(Parcel in) {
    this.is_new_user = in.readByte() != 0;
    this.following_amount = in.readInt();
    this.reservation_count = in.readInt();
    this.collection_count = in.readInt();
    this.coin_count = in.readInt();
    this.level_score = in.readInt();
    this.score = in.readInt();
    this.score_left = in.readInt();
    this.diary_id = in.readInt();
    this.diary_check_status = in.readInt();
    this.has_quote = in.readByte() != 0;
    this.has_coupon = in.readByte() != 0;
    this.qq_account = in.readString();
    this.wx_account = in.readString();
    this.weibo_account = in.readString();
    this.nickname = in.readString();
    this.user_id = in.readString();
    this.photo_url = in.readString();
    this.phone = in.readString();
    this.works_count = in.readInt();
    this.follow_amount = in.readInt();
    this.fans_count = in.readInt();
  }

  /**
   * Android looks up this static field to rebuild a BindUserInfo from a Parcel. newArray only
   * allocates an array of the requested size, with every slot null.
   */
  public static final Parcelable.Creator<BindUserInfo> CREATOR = new Parcelable.Creator<BindUserInfo>() {
    @Override
    public BindUserInfo createFromParcel(Parcel source) {
      return new BindUserInfo(source);
    }

    @Override
    public BindUserInfo[] newArray(int size) {
      return new BindUserInfo[size];
    }
  };
}
