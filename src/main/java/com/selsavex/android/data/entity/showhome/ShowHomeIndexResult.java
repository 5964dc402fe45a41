/*
 * Collects what a show-home index response carries on top of BaseResult: banners from
 * event_ad_response_list, a GoodHomeTeaEntity, a DiaryDetailBean list from live_diary_list,
 * LabelInfo from label_info_response, and the show_history flag. fastjson fills the fields through
 * the annotated JSON names and the setters, and callers read them back through the getters; the
 * class adds no logic of its own.
 */
package com.selsavex.android.data.entity.showhome;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ShowHomeIndexResult extends BaseResult {

    /**
     * Each object or list field stays null when the response lacks its key, so callers of these
     * getters must check before use.
     */
    @JSONField(name = "event_ad_response_list")
    private ArrayList<BannerBean> banners;
    @JSONField(name = "good_home_tea")
    private GoodHomeTeaEntity goodHomeTea;
    @JSONField(name = "live_diary_list")
    private List<DiaryDetailBean> liveDiaryList;
    @JSONField(name = "label_info_response")
    private LabelInfo labelInfo;
    /**
     * Defaults to false when the response omits show_history.
     */
    @JSONField(name = "show_history")
    private boolean showHistory;

    public ArrayList<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerBean> banners) {
        this.banners = banners;
    }

    public GoodHomeTeaEntity getGoodHomeTea() {
        return goodHomeTea;
    }

    public void setGoodHomeTea(GoodHomeTeaEntity goodHomeTea) {
        this.goodHomeTea = goodHomeTea;
    }

    public LabelInfo getLabelInfo() {
        return labelInfo;
    }

    public void setLabelInfo(LabelInfo labelInfo) {
        this.labelInfo = labelInfo;
    }

    public boolean isShowHistory() {
        return showHistory;
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public List<DiaryDetailBean> getLiveDiaryList() {
        return liveDiaryList;
    }

    public void setLiveDiaryList(List<DiaryDetailBean> liveDiaryList) {
        this.liveDiaryList = liveDiaryList;
    }
}
