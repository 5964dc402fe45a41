/*
 * Holds one page of home diaries and the recommended diaries from a single JSON response, with the
 * status and message inherited from BaseResult exposed through getters.
 */
package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.bean.DiaryRecommend;

import java.util.ArrayList;

/**
 * One page of home diaries plus the recommended diaries.
 */
public class DiaryResult extends BaseResult {

    private ArrayList<Diary> diaries;

    @JSONField(name = "recommend_diary_list")
    private ArrayList<DiaryRecommend> recommendDiaryList;

    public ArrayList<Diary> getDiaries() {
        return diaries;
    }

    public void setDiaries(ArrayList<Diary> diaries) {
        this.diaries = diaries;
    }

    public ArrayList<DiaryRecommend> getRecommendDiaryList() {
        return recommendDiaryList;
    }

    public void setRecommendDiaryList(ArrayList<DiaryRecommend> recommendDiaryList) {
        this.recommendDiaryList = recommendDiaryList;
    }

    /**
     * Return the status and message fields declared in BaseResult.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
