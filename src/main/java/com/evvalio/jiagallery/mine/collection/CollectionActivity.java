/*
 * Supplies BaseTabsActivity with seven collection tabs and the header title. addFragments fills
 * the list the base class passes in, and each fragment's setIndex value equals its position in
 * that list.
 */
package com.evvalio.jiagallery.mine.collection;

import com.evvalio.jiagallery.diary.collect.CheckInDiaryCollectionListFragment;
import com.evvalio.jiagallery.showhome.ShowHomeCollectsFragment;

import java.util.List;

/**
 * 我的收藏：方案、灵感图、日记、攻略、商品、晒家、直播日记分栏显示，每栏标题带收藏数。
 */
public class CollectionActivity extends BaseTabsActivity {

    @Override
    protected void addFragments(List<CollectionBaseFragment> fragmentArrayList) {
        // The index and the list position must stay equal, so adding or reordering a tab means
        // renumbering the ones that follow.
        fragmentArrayList.add(new DesignCaseFragment().setIndex(0));
        fragmentArrayList.add(new InspirationAlbumFragment().setIndex(1));
        fragmentArrayList.add(new DiaryFragment().setIndex(2));
        fragmentArrayList.add(new StrategyFragment().setIndex(3));
        fragmentArrayList.add(new ProductFragment().setIndex(4));
        fragmentArrayList.add(new ShowHomeCollectsFragment().setIndex(5));
        fragmentArrayList.add(new CheckInDiaryCollectionListFragment().setIndex(6));
    }

    @Override
    protected String getHeadTitle() {
        return getString(com.evvalio.jiagallery.R.string.my_collection);
    }

    @Override
    public String getPageId() {
        return "page_my_collection";
    }
}
