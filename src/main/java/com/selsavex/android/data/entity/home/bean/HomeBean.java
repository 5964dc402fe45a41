/*
 * Holds the whole home-page response: banners, recommended cases, decoration diaries and featured
 * topic articles. Each list is bound from its own JSON key and exposed through a getter and
 * setter. A list whose key never arrives, or that is never set, stays null.
 */
package com.selsavex.android.data.entity.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.home.AnliItem;

import java.util.ArrayList;

/**
 * 首页请求回来的整个数据
 */

public class HomeBean {

    @JSONField(name = "event_ad_list")
    private ArrayList<BannerBean> banners;//轮播数据

    @JSONField(name = "design_case_list")
    private ArrayList<AnliItem> anlis;//推荐案例数据

    @JSONField(name = "diary_list")
    private ArrayList<DiaryBean> diarys;//装修日记列表

    @JSONField(name = "article_list")
    private ArrayList<TopicBean> topics;//精选装修专题列表

    /**
     * Leaves every list null until it is set.
     */
    public HomeBean(){

    }

    /**
     * The arguments run anlis, banners, diarys, topics, which is not the order the fields are
     * declared in. Callers must pass cases before banners, though a swapped call fails to compile
     * because the element types differ.
     */
    public HomeBean( ArrayList<AnliItem> anlis,ArrayList<BannerBean> banners,  ArrayList<DiaryBean> diarys, ArrayList<TopicBean> topics) {
        this.anlis = anlis;
        this.banners = banners;
        this.diarys = diarys;
        this.topics = topics;
    }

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
