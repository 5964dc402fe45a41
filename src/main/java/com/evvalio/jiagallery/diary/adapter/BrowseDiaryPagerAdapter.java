/*
 * Supplies a pager with one DiaryBrowseFragment per section of a single diary, and each page gets
 * the diary's title, its cover URL and its own section bean. getCount reads the section list on
 * every call. getItem builds a new fragment for the requested index. An index at or past the list
 * size gets a CaseQuoteFragment created with a null argument.
 */
package com.evvalio.jiagallery.diary.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.evvalio.jiagallery.designcase.fragment.CaseQuoteFragment;
import com.evvalio.jiagallery.diary.DiaryBrowseFragment;

public class BrowseDiaryPagerAdapter extends FragmentStatePagerAdapter {

    private final DiaryDetailBean mDiary;

    public BrowseDiaryPagerAdapter(FragmentManager fm, DiaryDetailBean diary) {
        super(fm);
        mDiary = diary;
    }

    @Override
    public Fragment getItem(int position) {


        if (position < mDiary.getDiarySectionList().size()) {
            DiaryBrowseFragment fragment = new DiaryBrowseFragment();
            fragment.setPageInfo(
                    mDiary.getTitle(),
                    mDiary.getCoverUrl(),
                    (DiarySectionBean) mDiary.getDiarySectionList().get(position)
            );

            return fragment;
        } else {
            return CaseQuoteFragment.newInstance(null);
        }

    }

    @Override
    public int getCount() {
        // A null or empty section list yields zero pages; otherwise there is one page per section,
        // so 3 sections give pages 0, 1 and 2.
        return mDiary.getDiarySectionList() == null || mDiary.getDiarySectionList().size() <= 0
                ? 0 : mDiary.getDiarySectionList().size();
    }
}
