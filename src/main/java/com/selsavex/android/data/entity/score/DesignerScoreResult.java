/*
 * Holds a total score and its list of score records, which fastjson fills from the total_score and
 * record_list keys, and makes both Parcelable. The parcel holds the int first and the typed list
 * second, and the Parcel constructor reads them back in that order through
 * ScoreRecordItem.CREATOR.
 */
package com.selsavex.android.data.entity.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DesignerScoreResult implements Parcelable {

    @JSONField(name = "total_score")
    private int totalScore;

    @JSONField(name = "record_list")
    private List<ScoreRecordItem> recordList;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public List<ScoreRecordItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ScoreRecordItem> recordList) {
        this.recordList = recordList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor; swapping it on one side would misread
        // the list.
        dest.writeInt(this.totalScore);
        dest.writeTypedList(this.recordList);
    }

    public DesignerScoreResult() {
    }

    protected DesignerScoreResult(Parcel in) {
        this.totalScore = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.recordList = in.createTypedArrayList(ScoreRecordItem.CREATOR);
    }

    public static final Parcelable.Creator<DesignerScoreResult> CREATOR = new Parcelable.Creator<DesignerScoreResult>() {
        @Override
        public DesignerScoreResult createFromParcel(Parcel source) {
            return new DesignerScoreResult(source);
        }

        @Override
        public DesignerScoreResult[] newArray(int size) {
            return new DesignerScoreResult[size];
        }
    };
}
