/*
 * Pager adapter that lays out a design case as a cover page, one page per effect picture, and a
 * closing page, so n pictures give n + 2 pages. Position 0 builds CaseDetailFirstFragment, the
 * last position builds CaseDetailLastFragment, and each position p in between shows effect picture
 * p - 1. With no case or no picture list the count is 0.
 */
package com.evvalio.jiagallery.designcase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;

/**
 * 魔法书页面的Adapter
 */
class FragmentAdapter extends FragmentStatePagerAdapter {

    private DesignCase designCase;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fm, DesignCase designCase) {
        super(fm);
        this.designCase = designCase;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = CaseDetailFirstFragment.newInstance(designCase);
        } else if (position == this.getCount() - 1) {
            CaseDetailLastFragment lastFragment = new CaseDetailLastFragment();
            lastFragment.setDesignCase(designCase);
            fragment = lastFragment;
        } else {
            // With 3 pictures, positions 1 to 3 show pictures 0 to 2 and position 4 is the closing
            // page. The case's material title and URL are passed to every inner page.
            fragment = HomeCaseDetailFragment.newInstance(position, designCase.getEffectPics().size(), (DesignCasePage) designCase.getEffectPics().get(position - 1)
                    , designCase.getMaterialTitle(), designCase.getMaterialUrl());
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return (designCase != null && designCase.getEffectPics() != null) ? designCase.getEffectPics().size() + 2 : 0;
    }


    public DesignCase getDesignCase() {
        return designCase;
    }

    /**
     * Replacing the case does not refresh the pager by itself; the pager still needs
     * notifyDataSetChanged.
     */
    public void setDesignCase(DesignCase designCase) {
        this.designCase = designCase;
    }
}
