/*
 * Pager adapter that maps positions onto the case's effect pictures and appends one quote page.
 * Each picture page is a CasePageFragment that gets its DesignCasePage through arguments, so the
 * state adapter can rebuild it after its fragment is dropped.
 */
package com.evvalio.jiagallery.designcase.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.fragment.CaseQuoteFragment;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;

/**
 * 浏览一个设计案例的效果图：每张效果图一页，最后多一页免费报价。
 */
public class BrowseCasePagerAdapter extends FragmentStatePagerAdapter {

    private final DesignCase mDesignCase;

    public BrowseCasePagerAdapter(FragmentManager fm, DesignCase designCase) {
        super(fm);
        mDesignCase = designCase;
    }

    /**
     * Treats a null picture list as empty, so getItem and getCount share one count.
     */
    private int picCount() {
        return mDesignCase.getEffectPics() == null ? 0 : mDesignCase.getEffectPics().size();
    }

    @Override
    public Fragment getItem(int position) {
        // With 3 pictures, positions 0 to 2 are pictures and position 3, the extra page, gets the
        // quote fragment for the case id.
        if (position < picCount()) {
            return CasePageFragment.newInstance(mDesignCase.getEffectPics().get(position));
        }
        return CaseQuoteFragment.newInstance(mDesignCase.getId());
    }

    @Override
    public int getCount() {
        // 没有效果图时不显示报价页
        return picCount() == 0 ? 0 : picCount() + 1;
    }

    /**
     * 一张效果图：按屏幕宽度缩放显示，可双指缩放，下方是图片说明。
     */
    public static class CasePageFragment extends BaseFragment {

        private static final String EXTRA_PAGE = "page";

        /**
         * The page travels as a Parcelable argument rather than a field, so a fragment recreated
         * from saved state still has it.
         */
        public static CasePageFragment newInstance(DesignCasePage page) {
            CasePageFragment fragment = new CasePageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_PAGE, page);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.item_case_browse_page, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            DesignCasePage page = getArguments() == null ? null : (DesignCasePage) getArguments().getParcelable(EXTRA_PAGE);
            // Missing arguments or a missing page leave the inflated layout empty instead of
            // crashing.
            if (page == null) {
                return;
            }
            JiaPhotoDraweeView photo = (JiaPhotoDraweeView) view.findViewById(R.id.photo_view);
            TextView desc = (TextView) view.findViewById(R.id.tv_page_desc);
            Picture picture = page.getPicture();
            if (picture != null) {
                int width = getResources().getDisplayMetrics().widthPixels;
                // Square by default when the picture has no usable size.
                int height = width;
                if (picture.getWidth() > 0 && picture.getHeight() > 0) {
                    // Keeps the aspect ratio at screen width: an 800x600 picture on a 1080-pixel
                    // screen is requested at 1080x810.
                    height = width * picture.getHeight() / picture.getWidth();
                }
                photo.setImageUrl(picture.getUrl(), width, height);
            }
            desc.setText(page.getDescription() == null ? "" : page.getDescription());
        }

        @Override
        protected String getPageId() {
            return "design_case_image_view";
        }
    }
}
