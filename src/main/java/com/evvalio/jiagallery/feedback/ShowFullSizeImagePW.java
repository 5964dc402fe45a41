/*
 * Full-screen popup on a black background that pages through one or more images by URL. The static
 * showFullSize overloads take a list, an array or a single URL, return without showing anything
 * for a null context or empty input, copy the URLs into a new ArrayList, and show the popup at the
 * parent window's top-left. Each page inflates a zoomable photo view with a loading indicator that
 * is hidden once the final image is set. Tapping any photo dismisses the whole popup.
 */
package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.controller.BaseControllerListener;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowFullSizeImagePW extends PopupWindow {

    public static void showFullSize(Context context, List<String> images, View parent, int index) {
        if (context == null || images == null || images.size() == 0) {
            return;
        }

        // The URLs are copied so that later changes to the caller's list do not reach the adapter.
        ArrayList<String> items = new ArrayList<>();
        items.addAll(images);
        ShowFullSizeImagePW showtips = new ShowFullSizeImagePW(context, items, index);
        showtips.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void showFullSize(Context context, String image, View parent) {
        // Only a null image is rejected here.
        if (context == null || image == null) {
            return;
        }
        ArrayList<String> items = new ArrayList<String>();
        items.add(image);
        ShowFullSizeImagePW showtips = new ShowFullSizeImagePW(context, items, 0);
        showtips.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void showFullSize(Context context, String[] images, View parent, int index) {
        if (context == null || images == null || images.length == 0) {
            return;
        }

        ArrayList<String> items = new ArrayList<>(Arrays.asList(images));
        ShowFullSizeImagePW showtips = new ShowFullSizeImagePW(context, items, index);
        showtips.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    public ShowFullSizeImagePW(Context context, ArrayList<String> imgs, int index) {
        super(context);
        ViewPager view = (ViewPager) View.inflate(context, R.layout.full_size_image_show, null);
        // Keeps up to five pages on each side of the current one alive, so nearby pages are not
        // destroyed and inflated again while swiping.
        view.setOffscreenPageLimit(5);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events such as back.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomRightInLeftOut);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        ImageListAdapter adapter = new ImageListAdapter(imgs, context);
        view.setAdapter(adapter);
        // Position 0 is the pager's default, so only other indexes are applied, without animation,
        // so the popup opens directly on that page.
        if (index != 0) {
            view.setCurrentItem(index, false);
        }
    }

    /**
     * Serves as both the pager adapter and the tap listener, so a tap on any photo closes the
     * enclosing popup.
     */
    private class ImageListAdapter extends PagerAdapter implements OnPhotoTapListener {
        private ArrayList<String> imageurls = null;
        private Context mContext;

        public ImageListAdapter(ArrayList<String> urls, Context mContext) {
            this.imageurls = urls;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return (null == this.imageurls) ? 0 : this.imageurls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String url = imageurls.get(position);
            View view = View.inflate(mContext, R.layout.item_pager_image_a, null);
            JiaPhotoDraweeView photoView = (JiaPhotoDraweeView) view.findViewById(R.id.photoView);
            final JiaProgressBar mProgressBar = (JiaProgressBar) view.findViewById(R.id.loading);
            photoView.setOnPhotoTapListener(this);
            // The progress bar is captured as final so that the Fresco controller callback can
            // hide it once the final image is set.
            photoView.setImageUrl(url, null, new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so this removes the view
            // that was added there.
            container.removeView((View) object);
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            dismiss();
        }
    }
}
