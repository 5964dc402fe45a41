/*
 * Supplies one pager fragment per image of a whole-course diary. The constructor flattens the
 * chosen source into mLevelDataBeans. For types 0 and 1, each graduation photo is wrapped in a new
 * level entry whose cover is the photo URL; for type 2, every level entry with a non-empty cover
 * across all levels is taken as is. getItem builds a fragment from the entry's cover URL, its
 * position and the type, and hands every fragment the same detail.
 */
package com.evvalio.jiagallery.diary.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiaryImageBean;
import com.evvalio.jiagallery.diary.WholeCourseDiaryViewPagerFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class WholeCourseViewPagerAdapter extends FragmentPagerAdapter {
    private int mType;//0 和 1 竣工图片，2 历程图片
    private ArrayList<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> mLevelDataBeans
            = new ArrayList<>();
    private WholeCourseDiaryDetailBean mDetail;

    /**
     * Leaves the list empty and mType at 0, so the pager shows no pages.
     */
    public WholeCourseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public WholeCourseViewPagerAdapter(FragmentManager fm, int type, WholeCourseDiaryDetailBean detail) {
        super(fm);
        mType = type;
        mDetail = detail;
        // A null detail skips all filling, so getCount returns 0.
        if (mDetail != null) {
            if (mType == 0) {
                for (DiaryImageBean inBean : detail.getGraduation_photo_list()) {
                    WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean dataBean = new WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean();
                    // Each photo is wrapped in a level entry so all types share one list; getItem
                    // reads the cover, which holds the image URL.
                    dataBean.setCover_url(inBean.getUrl());
                    dataBean.setImage(inBean);
                    mLevelDataBeans.add(dataBean);
                }
            } else if (mType == 1) {
                // Type 1 fills the list exactly as type 0 does, from the graduation photos.
                for (DiaryImageBean inBean : detail.getGraduation_photo_list()) {
                    WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean dataBean = new WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean();
                    dataBean.setCover_url(inBean.getUrl());
                    dataBean.setImage(inBean);
                    mLevelDataBeans.add(dataBean);
                }
            } else if (mType == 2) {
                // images of every level that has a cover
                Iterator<WholeCourseDiaryDetailBean.AllLevelDatasBean> iterator = detail.getAll_level_datas().iterator();
                // Levels are visited in list order and entries within each level in order, so page
                // positions follow that order.
                while (iterator.hasNext()) {
                    for (WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean dataBean : iterator.next().getLevel_data()) {
                        if (!TextUtils.isEmpty(dataBean.getCover_url())) {
                            mLevelDataBeans.add(dataBean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Reads the cover URL, which every entry in the list carries.
        WholeCourseDiaryViewPagerFragment instance = WholeCourseDiaryViewPagerFragment.getInstance(mLevelDataBeans.get(position).getCover_url(), position, mType);
        // Every fragment receives the same detail object passed to the constructor.
        instance.setDetailBean(mDetail);
        return instance;
    }

    @Override
    public int getCount() {
        // The page count is fixed at construction; nothing later changes the list.
        return mLevelDataBeans.size();
    }
}
