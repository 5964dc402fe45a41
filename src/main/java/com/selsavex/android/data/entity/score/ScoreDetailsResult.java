/*
 * Extends BaseRecordsResult with a list of score record groups read from the
 * score_group_by_month_map_list key, and makes the whole object Parcelable. writeToParcel lets the
 * base class write its own fields first and then appends the group list. The Parcel constructor
 * mirrors this by calling super(in) before it reads the list with ScoreRecordGroupItem.CREATOR.
 */
package com.selsavex.android.data.entity.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class ScoreDetailsResult extends BaseRecordsResult implements Parcelable {


    @JSONField(name = "score_group_by_month_map_list")
    private List<ScoreRecordGroupItem> scoreGroupList;

    public List<ScoreRecordGroupItem> getScoreGroupList() {
        return scoreGroupList;
    }

    public void setScoreGroupList(List<ScoreRecordGroupItem> scoreGroupList) {
        this.scoreGroupList = scoreGroupList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must come first, because super(in) reads them before this class reads its
        // list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.scoreGroupList);
    }

    public ScoreDetailsResult() {
    }

    protected ScoreDetailsResult(Parcel in) {
        super(in);
        this.scoreGroupList = in.createTypedArrayList(ScoreRecordGroupItem.CREATOR);
    }

    public static final Parcelable.Creator<ScoreDetailsResult> CREATOR = new Parcelable.Creator<ScoreDetailsResult>() {
        @Override
        public ScoreDetailsResult createFromParcel(Parcel source) {
            return new ScoreDetailsResult(source);
        }

        @Override
        public ScoreDetailsResult[] newArray(int size) {
            return new ScoreDetailsResult[size];
        }
    };
}
