/*
 * Shows a full-screen guide image over an Activity once, and removes it on the first touch or back
 * key after a short delay. init keeps the application context, selects the small image set on
 * narrow screens, sets the log level and debug flag, and starts a background thread that runs
 * GuideAPI.checkStatus. onPageStart asks GuideConfig whether the named page should show, then
 * builds an ImageView from a bundled drawable or a bitmap loaded by URL and adds it to the
 * window's decor view. After 500 ms it replaces the window callback, so the next touch or back key
 * removes the view, deletes the page's stored record and gives the window back to the activity.
 * The bitmap is recycled when the view leaves the window.
 */
package com.selsavex.android.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

public class Guide {

    /**
     * Assigned only by init, and each call replaces it; getContext reads the application context
     * through it.
     */
    static Guide instance;
    /**
     * GuideAPI reads this to choose between the debug and release host.
     */
    static boolean IS_DEBUG = false;
    private Context context;

    /**
     * Each call builds a new instance and starts another status check. Log.LEVEL becomes 1 in
     * debug mode and 5 otherwise.
     */
    public synchronized static void init(Application app, boolean isDebug) {
        Log.i("","Guide init");
        instance = new Guide();
        instance.context = app;
        initScreenSize(app);
        Guide.IS_DEBUG = isDebug;
        Log.LEVEL = (isDebug ? 1 : 5);
        // checkStatus does blocking HTTP, so it runs here rather than on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                GuideAPI.checkStatus();
            }
        }.start();
    }

    Context getContext() {
        return context;
    }

    /**
     * Uses the width at the moment init runs. A width of 640 px or less selects SMALL_IMAGE; at
     * 720 px the image setting in GuideConfig stays as it was.
     */
    static void initScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm.widthPixels <= 640) {
            GuideConfig.setImage(GuideConfig.SMALL_IMAGE);
        }

    }

    /**
     * Throws NullPointerException for a null activity and for a page name that GuideConfig does
     * not contain. If shouldShow returns null, the method does nothing.
     */
    @SuppressLint("NewApi")
    public static void onPageStart(final Activity activity, final String pageName) {
        if (activity == null
                ) {
            throw new NullPointerException("the activity can not be null");
        } else if (pageName == null || !GuideConfig.contains(pageName)) {
            throw new NullPointerException(
                    "the pageName can not be null or the Config in string.xml do not contains");
        }

        final GuidePage page = GuideConfig.shouldShow(pageName);
        if (page != null) {
            Log.i("有显示");
            // The decor view is the window's top-level view, so a FILL_PARENT child laid over it
            // covers the whole window content.
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // The bitmap is loaded on the calling thread. A null result means no image could be
            // obtained, and the screen is left untouched.
            final ImageView guideView = getGuideView(activity, page);
            if (guideView == null) {
                return;
            }
            decorView.addView(guideView);
            // Dismissal is wired only after 500 ms. Until then touches and keys reach the activity
            // as usual and the image stays on screen.
            decorView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This listener and the window callback below do the same three steps in the
                    // same order: remove the view, delete the page record from preferences, then
                    // restore the activity as the window callback.
                    guideView.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            decorView.removeView(v);
                            GuidePage.Delete(GuideConfig.getSharedPreferences(), pageName);
                            activity.getWindow().setCallback(activity);
                            return true;
                        }
                    });
                    // While this callback is installed, every window event arrives here instead of
                    // at the activity. Menus, panels, search, trackball input, key shortcuts,
                    // focus changes and accessibility population all return false or null or do
                    // nothing.
                    activity.getWindow().setCallback(new Window.Callback() {
                        @Override
                        public boolean onMenuItemSelected(int featureId, MenuItem item) {
                            return false;
                        }

                        @Override
                        public void onAttachedToWindow() {
                        }

                        @Override
                        public boolean onPreparePanel(int featureId, View view, Menu menu) {
                            return false;
                        }

                        @Override
                        public boolean onCreatePanelMenu(int featureId, Menu menu) {
                            return false;
                        }

                        @Override
                        public void onActionModeStarted(ActionMode mode) {
                        }

                        @Override
                        public void onActionModeFinished(ActionMode mode) {
                        }

                        @Override
                        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
                            return null;
                        }

                        @Override
                        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
                            return null;
                        }

                        @Override
                        public boolean onSearchRequested(android.view.SearchEvent searchEvent) {
                            return false;
                        }

                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                        }

                        @Override
                        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
                        }

                        @Override
                        public boolean onSearchRequested() {
                            return false;
                        }

                        @Override
                        public boolean onMenuOpened(int featureId, Menu menu) {
                            return false;
                        }

                        @Override
                        public boolean dispatchTrackballEvent(MotionEvent event) {
                            return false;
                        }

                        @SuppressWarnings("deprecation")
                        @Override
                        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
                            return false;
                        }

                        @Override
                        public boolean dispatchKeyEvent(KeyEvent event) {
                            boolean handled = false;
                            // Only the back key dismisses the overlay, and it is consumed. Every
                            // other key returns false and is not passed on to the activity.
                            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // back键取消显示
                                decorView.removeView(guideView);
                                GuidePage.Delete(GuideConfig.getSharedPreferences(), pageName);
                                activity.getWindow().setCallback(activity);
                                Log.d("back 键取消显示");
                                handled = true;
                            }
                            return handled;
                        }

                        @Override
                        public boolean dispatchGenericMotionEvent(
                                MotionEvent event) {
                            return false;
                        }

                        @Override
                        public boolean dispatchTouchEvent(MotionEvent event) {
                            decorView.removeView(guideView);
                            GuidePage.Delete(GuideConfig.getSharedPreferences(), pageName);
                            activity.getWindow().setCallback(activity);
                            Log.d("触摸取消显示");
                            return true;
                        }

                        @Override
                        public boolean dispatchPopulateAccessibilityEvent(
                                AccessibilityEvent event) {
                            return false;
                        }

                        @Override
                        public View onCreatePanelView(int featureId) {
                            return null;
                        }

                        @SuppressWarnings("deprecation")
                        @SuppressLint("MissingSuperCall")
                        @Override
                        public void onDetachedFromWindow() {

                        }

                        @Override
                        public void onContentChanged() {

                        }

                        @Override
                        public void onPanelClosed(int featureId, Menu menu) {

                        }
                    });
                }
            }, 500);
        }
    }

    /**
     * A drawable id of 0 means the image comes from page.getUrl(); any other value is loaded as a
     * resource. Returns null when no bitmap is produced. The bitmap is recycled on detach, so the
     * view cannot be shown again after it is removed.
     */
    private static ImageView getGuideView(Context context, GuidePage page) {
        GuideImageView guideView = new GuideImageView(context);
        // 设置宽度和高度
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT); // 宽度和高度
        guideView.setLayoutParams(params);
        guideView.setScaleType(ImageView.ScaleType.FIT_XY);
        guideView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        Bitmap image = null;
        if (page.getDrawableId() == 0) { // 网络上获取
            image = IOUtil.getBitmap(page.getUrl());
        } else {
            image = IOUtil.getBitmap(context, page.getDrawableId());
        }
        if (image == null) {
            // A null return tells onPageStart to skip adding the overlay.
            guideView = null;
        } else {
            guideView.setImageBitmap(image);
            final Bitmap attachIm = image;
            guideView.setOnWindowAttachListener(new GuideImageView.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {
                }

                @Override
                public void onWindowDetached() {
                    // The isRecycled check keeps a second detach from recycling the same bitmap
                    // again.
                    if (!attachIm.isRecycled()) {
                        attachIm.recycle();
                    }
                }
            });
        }
        return guideView;
    }

}
