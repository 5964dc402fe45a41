/*
 * Reads and writes guide-page settings in one private SharedPreferences file and decides whether a
 * named guide page may be shown now. Every method reaches the Context through Guide.instance, so
 * that instance must be set up before any call. shouldShow loads the page through
 * GuidePage.getPage, then checks its status, URL and time window. It deletes expired entries and
 * starts a background image download when the image is not ready.
 */
package com.selsavex.android.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GuideConfig {

    /**
     * Preferences file shared with GuidePage, which stores each page under keys prefixed by its
     * name.
     */
    private static final String GUIDE_SHARE = "GuidePage.Config";

    /**
     * Manifest meta-data key whose int value is the id of a string-array resource listing page
     * names.
     */
    private static final String GUIDE_PAGES = "Guide_Page";

    /**
     * Stored under "imagesize"; GuidePage.getUrl uses the big URL for BIG_IMAGE and the small URL
     * for any other value.
     */
    static final int BIG_IMAGE = 0;

    static final int SMALL_IMAGE = 1;

    static SharedPreferences getSharedPreferences() {
        return Guide.instance.getContext().getSharedPreferences(GUIDE_SHARE, Context.MODE_PRIVATE);
    }

    GuideConfig() {
    }

    static String getAppName() {
        Context context = Guide.instance.getContext();
        int resId = context.getApplicationInfo().labelRes;
        return context.getResources().getString(resId);
    }

    static String getAppVersion() {
        Context context = Guide.instance.getContext();
        PackageManager pm = context.getPackageManager();
        String packName = context.getPackageName();
        // Stays empty if the package lookup fails, instead of the exception reaching the caller.
        String version = "";
        try {
            PackageInfo info = pm.getPackageInfo(packName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    static String getString(String key) {
        return getSharedPreferences().getString(key, "");
    }

    static long getLong(String key) {
        return getSharedPreferences().getLong(key, 0);
    }

    static String[] getPages() {
        String[] paths = null;
        try {
            Context context = Guide.instance.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(Guide.instance.getContext().getPackageName(), PackageManager.GET_META_DATA);
            int arrayId = info.metaData.getInt(GUIDE_PAGES);
            paths = context.getResources().getStringArray(arrayId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return paths;
    }

    static boolean contains(String pageName) {

        String[] pages = getPages();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i].equals(pageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the page only when it may be displayed now, and null otherwise. Example: with status
     * "on", a URL set, start 100, end 200 and now 150, the page comes back if the Complete flag is
     * true and the image file exists; at now 200 the stored page is deleted instead.
     */
    static GuidePage shouldShow(String pageName) {
        GuidePage page = GuidePage.getPage(getSharedPreferences(), pageName);
        if (!page.isEnable()) {
            Log.d("===================>>off");
            return null;
        } else {
            String url = page.getUrl();
            // No URL but a stored drawable id marks a local page, which skips the time and
            // download checks and reaches the final return.
            boolean isBuild = (null == url && page.getDrawableId() > 0);
            if (isBuild) {
                // local drawable page, shown without any checks
            } else if (null == url || url.length() == 0) {
                return null;
            } else {
                // The time is in seconds, so start and end are epoch seconds; a page saved without
                // times has end 0 and counts as expired.
                long now = System.currentTimeMillis() / 1000;
                if (now < page.getStart()) {
                    Log.e("\u8fd8\u6ca1\u5f00\u59cb");
                    return null;
                } else if (now >= page.getEnd()) {
                    Log.e("\u8fc7\u671f" + now + "  ==  " + page.getEnd());

                    GuidePage.Delete(getSharedPreferences(), pageName);
                    return null;
                } else {
                    Log.d("" + (getBoolean(String.format("%s.Complete", pageName))
                            && IOUtil.getImageFile(url).exists()));
                    // Either an unset Complete flag or a missing image file starts
                    // GuideAPI.imageDownload on a new thread and withholds the page on this call.
                    if (!getBoolean(String.format("%s.Complete", pageName)) || !IOUtil.getImageFile(url).exists()) {
                        Thread mThread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                GuideAPI.imageDownload(page);
                            }
                        };
                        mThread.start();
                        return null;
                    } else {
                        return page;
                    }
                }
            }
        }
        return page;
    }

    static boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    /**
     * Each setter writes synchronously with commit, so the value is stored when the call returns.
     */
    static void set(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    static void set(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    static void set(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    static void setImage(int imageSize) {
        // 设置图片选择
        set("imagesize", imageSize);
    }

    static int getImageSize() {
        return getSharedPreferences().getInt("imagesize", BIG_IMAGE);
    }
}
