/*
 * Full-screen pager over a list of Picture objects passed as a parcelable list extra, together
 * with a starting index. onCreate reads and checks the extras, then builds one zoomable image view
 * per page through the inner PagerAdapter. onPageSelected keeps the "n/total" counter in step with
 * the pager. Tapping an image or the close button ends in finish, which plays a fade.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.Picture;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;

/**
 * 全屏看大图：一张或一组图片左右翻页，可双指缩放，顶部显示“第几张/共几张”，
 * 点图片或关闭按钮返回。
 */
public class ShowLargeImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String EXTRA_PICTURES = "extra_pictures";
    private static final String EXTRA_INDEX = "extra_index";

    private ArrayList<Picture> pictures;
    private TextView pageIndexText;

    /**
     * Wraps one picture in a list so both entry points share the same extras, starting at index 0.
     */
    public static Intent getStartIntent(Context context, Picture picture) {
        ArrayList<Picture> pictures = new ArrayList<>();
        pictures.add(picture);
        return getStartIntent(context, pictures, 0);
    }

    /**
     * @param index 先显示的那张，超出范围时显示第一张
     */
    public static Intent getStartIntent(Context context, ArrayList<Picture> pictures, int index) {
        Intent intent = new Intent(context, ShowLargeImageActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PICTURES, pictures);
        intent.putExtra(EXTRA_INDEX, index);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_large_image);
        pictures = getIntent().getParcelableArrayListExtra(EXTRA_PICTURES);
        // A missing extra becomes an empty list, which leaves an empty pager with the counter
        // hidden.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // An index of 5 for three pictures, or -1, falls back to 0.
        if (index < 0 || index >= pictures.size()) {
            index = 0;
        }

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pageIndexText = (TextView) findViewById(R.id.page_index);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new LargeImageAdapter());
        pager.addOnPageChangeListener(this);
        // The counter is filled in directly for the starting page instead of waiting for a
        // page-change callback.
        pager.setCurrentItem(index);
        updatePageIndex(index);
    }

    private void updatePageIndex(int position) {
        // With one picture or none the counter is hidden; otherwise position 2 of 5 pictures,
        // counted from zero, shows 3/5.
        if (pictures.size() > 1) {
            pageIndexText.setVisibility(View.VISIBLE);
            pageIndexText.setText(String.format("%1$d/%2$d", position + 1, pictures.size()));
        } else {
            pageIndexText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void finish() {
        super.finish();
        // Placed in finish, so both the close button and an image tap play the same fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "large_image_page";
    }

    private class LargeImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is made for every page the pager instantiates; views are not reused.
            JiaPhotoDraweeView photoView = new JiaPhotoDraweeView(container.getContext());
            Picture picture = pictures.get(position);
            // A null entry leaves the page blank instead of failing.
            if (picture != null) {
                photoView.setImageUrl(picture.getUrl());
            }
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added, when the pager drops a page it no
            // longer keeps.
            container.removeView((View) object);
        }
    }
}
