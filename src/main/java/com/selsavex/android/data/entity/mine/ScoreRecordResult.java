/*
 * Holds score history: a status string, a total count and a list of ScoreRecordItem entries, each
 * made of a behavior name, a score and a creation date string. fastjson fills both classes from
 * JSON keys such as user_score_history. Both can be written to and rebuilt from a Parcel, and the
 * outer class hands each list element to the item's own writeToParcel and CREATOR.
 */
package com.selsavex.android.data.entity.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ScoreRecordResult implements Parcelable {
  private String status;
  @JSONField(name = "total_count")
  private int totalCount;
  @JSONField(name = "user_score_history")
  private List<ScoreRecordItem> userScoreHistory;

  public ScoreRecordResult() {
  }

  /**
   * The class is static, so items can be built and parceled without an outer ScoreRecordResult
   * instance.
   */
  public static class ScoreRecordItem implements Parcelable {
    @JSONField(name = "behavior_name")
    private String behaviorName;
    private int score;
    @JSONField(name = "create_date")
    private String createDate;

    public ScoreRecordItem() {
    }

    public ScoreRecordItem(String behaviorName, int score, String createDate) {
      this.behaviorName = behaviorName;
      this.score = score;
      this.createDate = createDate;
    }

    /**
     * Reads behaviorName, score and createDate in the same order that writeToParcel writes them.
     */
    protected ScoreRecordItem(Parcel in) {
      behaviorName = in.readString();
      score = in.readInt();
      createDate = in.readString();
    }

    public static final Creator<ScoreRecordItem> CREATOR = new Creator<ScoreRecordItem>() {
      @Override
      public ScoreRecordItem createFromParcel(Parcel in) {
        return new ScoreRecordItem(in);
      }

      @Override
      public ScoreRecordItem[] newArray(int size) {
        return new ScoreRecordItem[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(behaviorName);
      dest.writeInt(score);
      dest.writeString(createDate);
    }

    public String getBehaviorName() {
      return behaviorName;
    }

    public void setBehaviorName(String behaviorName) {
      this.behaviorName = behaviorName;
    }

    public int getScore() {
      return score;
    }

    public void setScore(int score) {
      this.score = score;
    }

    public String getCreateDate() {
      return createDate;
    }

    public void setCreateDate(String createDate) {
      this.createDate = createDate;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.status);
    dest.writeInt(this.totalCount);
    // writeTypedList writes the element count and then each element. A null list is written as -1,
    // and createTypedArrayList then returns null rather than an empty list.
    dest.writeTypedList(this.userScoreHistory);
  }

  protected ScoreRecordResult(Parcel in) {
    this.status = in.readString();
    this.totalCount = in.readInt();
    // Rebuilds each element through ScoreRecordItem.CREATOR. status and totalCount must stay ahead
    // of this read, as they are on the writing side.
    this.userScoreHistory = in.createTypedArrayList(ScoreRecordItem.CREATOR);
  }

  public static final Creator<ScoreRecordResult> CREATOR = new Creator<ScoreRecordResult>() {
    @Override
    public ScoreRecordResult createFromParcel(Parcel source) {
      return new ScoreRecordResult(source);
    }

    @Override
    public ScoreRecordResult[] newArray(int size) {
      return new ScoreRecordResult[size];
    }
  };

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public List<ScoreRecordItem> getUserScoreHistory() {
    return userScoreHistory;
  }

  public void setUserScoreHistory(List<ScoreRecordItem> userScoreHistory) {
    this.userScoreHistory = userScoreHistory;
  }
}
