/*
 * Feeds a pager with one DiaryBrowseWholeCourDiaryFragment per level-data entry of a whole-course
 * diary, and getItem builds each one on request by index. Each page receives an empty title, the
 * entry's cover URL and the entry itself. Indexes at or past the list size fall back to a
 * CaseQuoteFragment with a null argument. The constructor stores the list reference as given, and
 * getCount reads its size on each call, so the count follows whatever that list holds when the
 * pager asks.
 */
package com.evvalio.jiagallery.diary.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.evvalio.jiagallery.designcase.fragment.CaseQuoteFragment;
import com.evvalio.jiagallery.diary.DiaryBrowseWholeCourDiaryFragment;

import java.util.List;

public class BrowseDiaryPagerWholeCourDiaryAdapter extends FragmentStatePagerAdapter {

    private List<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> mLevelDataBeans;

    public BrowseDiaryPagerWholeCourDiaryAdapter(FragmentManager fm, List<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> levelDataBeans) {
        super(fm);
        mLevelDataBeans = levelDataBeans;
    }

    @Override
    public Fragment getItem(int position) {
        if (position < mLevelDataBeans.size()) {
            DiaryBrowseWholeCourDiaryFragment fragment = new DiaryBrowseWholeCourDiaryFragment();
            WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean bean = mLevelDataBeans.get(position);
            fragment.setPageInfo(
                    "",
                    bean.getCover_url(),
                    bean
            );

            return fragment;
        } else {
            return CaseQuoteFragment.newInstance(null);
        }
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages; otherwise the page count equals the list size.
        return mLevelDataBeans != null && mLevelDataBeans.size() > 0 ? mLevelDataBeans.size():0;
    }
}
