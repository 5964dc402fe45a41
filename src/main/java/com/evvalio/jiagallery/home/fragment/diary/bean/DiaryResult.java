/*
 * Holds the parsed answer for one page of the diary list. The total goes in count, and the page's
 * entries are Diary objects.
 */
package com.evvalio.jiagallery.home.fragment.diary.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记频道列表（/diary/list）的返回：status 为 "success" 时 count 是日记总数，diaries 是本页日记。
 */
public class DiaryResult {

    private String status;
    private String message;
    /**
     * Filled from total_records; stays 0 when the key is absent.
     */
    @JSONField(name = "total_records")
    private int count;
    /**
     * Starts empty, so callers can iterate over it even when diary_list is missing from the
     * answer.
     */
    @JSONField(name = "diary_list")
    private List<Diary> diaries = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Diary> getDiaries() {
        return diaries;
    }

    public void setDiaries(List<Diary> diaries) {
        this.diaries = diaries;
    }
}
