/*
 * Wraps SimpleDraweeView so that every setImageUrl overload ends in the five-argument version.
 * That version builds a controller through ControllerFactory.getDefaultController and stores the
 * URL as the view's tag, so repeating the same URL does not reload. Overloads without a size pass
 * 0, 0 and therefore load without resizing. A non-String tag set elsewhere counts as no previous
 * URL.
 */
package com.evvalio.jlib.fresco.drawee_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvalio.jlib.fresco.controller.ControllerFactory;

/**
 * 针对fresco的简单封装
 */
public class JiaSimpleDraweeView extends SimpleDraweeView {
    public JiaSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public JiaSimpleDraweeView(Context context) {
        super(context);
    }

    public JiaSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiaSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null URL returns before logging; the cast makes the call choose the listener overload,
     * which a subclass may override.
     */
    public void setImageUrl(String url) {
        if (url == null) {
            return;
        }
        Log.d("fresco", "url:" + url);
        setImageUrl(url, (ControllerListener) null);
    }

    /**
     * Goes straight to the five-argument method, so a subclass override of the three-argument
     * overload is skipped.
     */
    public void setImageUrl(String url, int width, int height) {
        setImageUrl(url, null, null, width, height);
    }


    /**
     * Also bypasses the three-argument overload and loads at full size.
     */
    public void setImageUrl(String url, @Nullable Object callerContext) {
        setImageUrl(url, callerContext, null, 0, 0);
    }

    public void setImageUrl(String url, @Nullable ControllerListener controllerListener) {
        setImageUrl(url, null, controllerListener);
    }

    public void setImageUrl(
            String url,
            @Nullable Object callerContext,
            @Nullable ControllerListener controllerListener) {
        setImageUrl(url, callerContext, controllerListener, 0, 0);
    }

    /**
     * 设置图片Url，与上次设置的Url相同时不重新加载
     */
    public void setImageUrl(
            String url,
            @Nullable Object callerContext,
            @Nullable ControllerListener controllerListener,
            int width,
            int height) {
        // Null or empty URLs change nothing, so the previous image and tag stay.
        if (!TextUtils.isEmpty(url)) {
            Object tag = getTag();
            String orginalUrlStr = null;
            if (tag instanceof String) {
                orginalUrlStr = (String) tag;
            }
            // A new controller is built only when the URL differs from the tagged one; a repeat
            // call with a new listener or size has no effect.
            if (orginalUrlStr == null || TextUtils.isEmpty(orginalUrlStr) || !url.equals(orginalUrlStr)) {
                setController(ControllerFactory.getDefaultController(this, url, callerContext, controllerListener, width, height));
                // The tag is written only after a load starts, and the next call compares against
                // it.
                setTag(url);
            }
        }
    }
}
