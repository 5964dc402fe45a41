/*
 * Shows a list of image URLs full screen in a swipeable pager inside a popup that fills the parent
 * window. The static helpers accept a Picture list, a String list, a single String or a String
 * array, copy it into a new ArrayList, and build and show the popup at the top left with no
 * gravity. The list and array helpers do nothing when the context is null or the input is null or
 * empty. The inner adapter creates one page per URL with a zoomable drawee view and a loading
 * indicator, and a tap on any photo dismisses the popup. Page changes are reported to the optional
 * CallBack.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.controller.BaseControllerListener;
import com.selsavex.android.data.entity.Picture;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*******************************************************************************
 *  显示图片全屏的popupwindow
 *******************************************************************************/
public class ShowFullSizeImagePW extends PopupWindow implements ViewPager.OnPageChangeListener {

    /**
     * Receives the index of each newly selected page; it may be null, and selections are then
     * ignored.
     */
    private CallBack callBack;

    public static void showFullSizePicture(Context context, List<Picture> listGraphicInfos, View parent, int position, CallBack callBack) {
        if (context != null && listGraphicInfos != null && listGraphicInfos.size() != 0) {
            ArrayList<String> images = new ArrayList<>();
            // Each Picture contributes only its URL, in list order, so a page index equals the
            // index in listGraphicInfos.
            for (int i = 0; i < listGraphicInfos.size(); i++) {
                images.add(i, listGraphicInfos.get(i).getUrl());
            }
            ShowFullSizeImagePW pw = new ShowFullSizeImagePW(context, images, position, callBack);
            pw.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public static void showFullSize(Context context, List<String> listImages, View parent, int position, CallBack callBack) {
        if (context != null && listImages != null && listImages.size() != 0) {
            ArrayList<String> images = new ArrayList<>();
            images.addAll(listImages);
            new ShowFullSizeImagePW(context, images, position, callBack).showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public static void showFullSize(Context context, String listImages, View parent, CallBack callBack) {
        // Unlike the list helpers there is no emptiness check here; the one URL always becomes
        // page 0.
        if (context != null && listImages != null) {
            ArrayList<String> images = new ArrayList<>();
            images.add(listImages);
            new ShowFullSizeImagePW(context, images, 0, callBack).showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public static void showFullSize(Context context, String[] listImages, View parent, int position, CallBack callBack) {
        if (context != null && listImages != null && listImages.length != 0) {
            // Arrays.asList gives a fixed-size view of the array, so it is copied into a new
            // ArrayList before it is handed to the adapter.
            ArrayList<String> images = new ArrayList<>(Arrays.asList(listImages));
            new ShowFullSizeImagePW(context, images, position, callBack).showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }


    /**
     * 图片全屏显示
     *
     * @param imageurls 图片地址
     * @param context   上下文
     */
    public ShowFullSizeImagePW(Context context, ArrayList<String> imageurls, int position, CallBack callBack) {
        super(context);

        this.callBack = callBack;
        // The root of the inflated layout must be a ViewPager, or this cast throws.
        ViewPager viewPager = (ViewPager) View.inflate(context, R.layout.full_size_image_show, null);
        // Keeps up to five pages on each side of the current one alive, so nearby images are not
        // inflated and loaded again when the user swipes back.
        viewPager.setOffscreenPageLimit(5);

        setContentView(viewPager);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomRightInLeftOut);
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        // Opaque black background behind the pages; with MATCH_PARENT in both directions the popup
        // covers the whole parent window.
        setBackgroundDrawable(dw);

        ImageListAdapter adapter = new ImageListAdapter(imageurls, context);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Page 0 is already current after setAdapter, so the jump is skipped for it; other
        // positions jump without a smooth scroll, so the viewer opens directly on the requested
        // image.
        if(position !=0){
            viewPager.setCurrentItem(position,false);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (callBack != null) {
            callBack.onPhotoPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Each page view is also its key object: instantiateItem returns the inflated view,
     * isViewFromObject compares by identity, and destroyItem removes that same view from the
     * pager.
     */
    private class ImageListAdapter extends PagerAdapter implements OnPhotoTapListener {
        private ArrayList<String> imageurls = null;
        private Context mContext;

        public ImageListAdapter(ArrayList<String> imageurls, Context context) {
            this.imageurls = imageurls;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return imageurls == null ? 0 : imageurls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = imageurls.get(position);
            View view = View.inflate(mContext, R.layout.item_pager_image_a, null);
            JiaPhotoDraweeView photoView = (JiaPhotoDraweeView) view.findViewById(R.id.photoView);
            final JiaProgressBar mProgressBar = (JiaProgressBar) view.findViewById(R.id.loading);

            photoView.setOnPhotoTapListener(this);
            // The loading indicator is hidden only in onFinalImageSet, the single callback
            // overridden here, so it stays visible until the final image is set.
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
            container.removeView((View) object);
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // A tap on the photo of any page closes the whole popup, not just that page.
            ShowFullSizeImagePW.this.dismiss();
        }
    }

    /**
     * Gets the index of the page just selected; it matches the order of the list given to the
     * static helpers.
     */
    public interface CallBack {
        void onPhotoPageSelected(int position);
    }
}
