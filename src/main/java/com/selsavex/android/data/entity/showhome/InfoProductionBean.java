/*
 * Gathers four content lists (show homes, diaries, design cases and articles) and their matching
 * counts, as fastjson reads them from JSON. As a MultiItemEntity it reports a view type through
 * getItemType. Unlike the other fields, itemType has no JSONField annotation, so it keeps 0 unless
 * setItemType is called or the JSON has an itemType key.
 */
package com.selsavex.android.data.entity.showhome;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.helper.entity.MultiItemEntity;

import java.util.List;

public class InfoProductionBean implements MultiItemEntity {

    /**
     * Any of the four lists stays null when its key is missing, because the getters return the
     * field as it is.
     */
    @JSONField(name = "show_home_list")
    private List<ShowHomeEntity> showHomeList;

    @JSONField(name="diary_list")
    private List<DiaryListBean> diaryList;

    @JSONField(name = "design_case_list")
    private List<InfoCaseEntity> designCaseList;

    @JSONField(name = "article_list")
    private List<Strategy> articleList;

    /**
     * The counts come from their own keys and are not derived from the list sizes, so a count can
     * differ from the size of its list.
     */
    @JSONField(name="show_home_count")
    private int showHomeCount;

    @JSONField(name="diary_count")
    private int diaryCount;

    @JSONField(name="design_case_count")
    private int designCaseCount;

    @JSONField(name="article_count")
    private int articleCount;


    /**
     * Defaults to 0, and setItemType is the only setter here that changes what getItemType
     * returns.
     */
    private int itemType = 0;


    public List<ShowHomeEntity> getShowHomeList() {
        return showHomeList;
    }

    public void setShowHomeList(List<ShowHomeEntity> showHomeList) {
        this.showHomeList = showHomeList;
    }

    public List<DiaryListBean> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<DiaryListBean> diaryList) {
        this.diaryList = diaryList;
    }

    public List<InfoCaseEntity> getDesignCaseList() {
        return designCaseList;
    }

    public void setDesignCaseList(List<InfoCaseEntity> designCaseList) {
        this.designCaseList = designCaseList;
    }

    public List<Strategy> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Strategy> articleList) {
        this.articleList = articleList;
    }

    public int getShowHomeCount() {
        return showHomeCount;
    }

    public void setShowHomeCount(int showHomeCount) {
        this.showHomeCount = showHomeCount;
    }

    public int getDiaryCount() {
        return diaryCount;
    }

    public void setDiaryCount(int diaryCount) {
        this.diaryCount = diaryCount;
    }

    public int getDesignCaseCount() {
        return designCaseCount;
    }

    public void setDesignCaseCount(int designCaseCount) {
        this.designCaseCount = designCaseCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
