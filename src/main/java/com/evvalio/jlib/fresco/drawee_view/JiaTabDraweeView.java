/*
 * A tab icon view that holds a default URL and a selected URL and swaps between them whenever
 * selection changes. Loads go through its override of the three-argument setImageUrl, which
 * squares the layout for .gif URLs, and through a shared listener that sets the width from the
 * loaded image's aspect ratio while the layout height stays fixed. setImageStateUrls must be
 * called before setSelected has any image effect.
 */
package com.evvalio.jlib.fresco.drawee_view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;

public class JiaTabDraweeView extends JiaSimpleDraweeView {


    public JiaTabDraweeView(Context context) {
        super(context);
    }

    public JiaTabDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiaTabDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JiaTabDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Keys into mStateUrls for the two states.
     */
    private final static int STATE_DEFAULT = 1;
    private final static int STATE_SELECTED = 2;
    /**
     * Null until setImageStateUrls runs; from then on it holds exactly two entries.
     */
    private SparseArray<String> mStateUrls;

    /**
     * Intermediate and final images both resize the view, so a progressive image adjusts at each
     * stage.
     */
    private final ControllerListener listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            updateViewSize(imageInfo);
        }

        @Override
        public void onFinalImageSet(
                String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            updateViewSize(imageInfo);
        }
    };

    /**
     * 设置默认状态和选中状态的图片
     *
     * @param urlDefault   正常情况显示
     * @param urlSelected  选择情况显示
     */
    public void setImageStateUrls(String urlDefault, String urlSelected) {
        // Created once and reused on later calls.
        if (mStateUrls == null) {
            mStateUrls = new SparseArray<String>(2);
        }
        // SparseArray keeps null values, so size() stays 2 even when a URL is null; setSelected
        // checks each URL itself.
        mStateUrls.put(STATE_DEFAULT, urlDefault);
        mStateUrls.put(STATE_SELECTED, urlSelected);
        // Loads the URL that matches the current selection; an empty one is ignored by the load
        // path.
        if (isSelected()) {
            setImageUrl(mStateUrls.get(STATE_SELECTED), null, listener);
        } else {
            setImageUrl(mStateUrls.get(STATE_DEFAULT), null, listener);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // super.setSelected has already run, so selection still changes even when no URLs are set.
        if (mStateUrls == null || mStateUrls.size() != 2) {
            return;
        }
        if (this.isSelected()) {
            String urlSelected = mStateUrls.get(STATE_SELECTED);
            // An empty URL for the new state keeps the current image on screen.
            if (urlSelected == null || TextUtils.isEmpty(urlSelected)) {
                return;
            }
            setImageUrl(urlSelected, null, listener);
        } else {
            String urlDefault = mStateUrls.get(STATE_DEFAULT);
            if (urlDefault == null || TextUtils.isEmpty(urlDefault)) {
                return;
            }
            setImageUrl(urlDefault, null, listener);
        }
    }

    /**
     * JiaSimpleDraweeView's one- and two-argument listener overloads dispatch here, but its
     * callerContext and width/height overloads go straight to the five-argument method and skip
     * this step.
     */
    @Override
    public void setImageUrl(
            String url,
            @Nullable Object callerContext,
            @Nullable ControllerListener controllerListener) {
        if (!TextUtils.isEmpty(url)) {
            // The case-sensitive suffix check runs before the same-URL check, so a .gif view is
            // squared again even when no reload happens; a URL with a query string after .gif does
            // not match.
            if (url.endsWith(".gif")) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = params.height;
                setLayoutParams(params);
                setAspectRatio(1.0f);
            }
        }
        super.setImageUrl(url, callerContext, controllerListener);
    }

    private void updateViewSize(@Nullable ImageInfo imageInfo) {
        if (imageInfo != null) {
            // A 120x60 image gives ratio 2.0, so a layout height of 48 becomes a width of 96.
            float ratio = ((float) imageInfo.getWidth()) / imageInfo.getHeight();
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = (int) (params.height * ratio);
            setLayoutParams(params);
            setAspectRatio(ratio);
        } else {
            // Without image info only the aspect ratio resets to square; the layout params are
            // left unchanged.
            setAspectRatio(1.0f);
        }
    }
}
