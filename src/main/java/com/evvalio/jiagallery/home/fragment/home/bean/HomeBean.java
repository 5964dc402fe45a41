/*
 * Holds the four lists of the home-page response. fastjson fills it through the no-argument
 * constructor and the setters, and the JSONField names map each JSON key to a field.
 */
package com.evvalio.jiagallery.home.fragment.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.data.entity.home.bean.DiaryBean;
import com.selsavex.android.data.entity.home.bean.TopicBean;

import java.util.ArrayList;

public class HomeBean {

    /**
     * A key missing from the response is never set, so its list stays null.
     */
    @JSONField(name = "design_case_list")
    private ArrayList<AnliItem> anlis;

    @JSONField(name = "event_ad_list")
    private ArrayList<BannerBean> banners;

    @JSONField(name = "diary_list")
    private ArrayList<DiaryBean> diarys;

    @JSONField(name = "article_list")
    private ArrayList<TopicBean> topics;

    public HomeBean() {
    }

    /**
     * Stores the given lists as they are, including null.
     */
    public HomeBean(ArrayList<AnliItem> anlis, ArrayList<BannerBean> banners, ArrayList<DiaryBean> diarys, ArrayList<TopicBean> topics) {
        this.anlis = anlis;
        this.banners = banners;
        this.diarys = diarys;
        this.topics = topics;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean.
     */
    public ArrayList<AnliItem> getAnlis() {
        return anlis;
    }

    public void setAnlis(ArrayList<AnliItem> anlis) {
        this.anlis = anlis;
    }

    public ArrayList<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerBean> banners) {
        this.banners = banners;
    }

    public ArrayList<DiaryBean> getDiarys() {
        return diarys;
    }

    public void setDiarys(ArrayList<DiaryBean> diarys) {
        this.diarys = diarys;
    }

    public ArrayList<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<TopicBean> topics) {
        this.topics = topics;
    }

}
