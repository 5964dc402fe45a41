/*
 * Keeps two one-time flags in a private SharedPreferences file. Each query method returns whether
 * its flag was already set and sets it if not, so on a fresh install the first call returns false
 * and every later call returns true. The singleton holds no state of its own.
 */
package com.evvalio.jiagallery.diary.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class DiaryInfoManager {

    private static final String DIARY_SHARE_PREF = "diary_share_pref";
    private static final String HAS_ADD_PICS = "has_add_pics";

    private static final String HAS_RELEASED = "has_released";

    private static DiaryInfoManager _instance;
    public static DiaryInfoManager getInstance() {
        if (_instance == null) {
            _instance = new DiaryInfoManager();
        }

        return _instance;
    }

    /**
     * 是否已添加过图片，首次调用时记录并返回 false
     */
    public boolean hasAddPictures(Context context) {
        // commit writes synchronously, so the flag is stored before returning.
        SharedPreferences pre = context.getSharedPreferences(DIARY_SHARE_PREF, Context.MODE_PRIVATE);
        // Example: absent key reads false, true is written, and the method returns false; the next
        // call reads true and returns true.
        boolean hasUpload = pre.getBoolean(HAS_ADD_PICS, false);
        if (!hasUpload) {
            SharedPreferences.Editor editor = pre.edit();
            editor.putBoolean(HAS_ADD_PICS, true);
            editor.commit();
        } else {
            return true;
        }

        return false;
    }

    /**
     * 是否已发表过日记，首次调用时记录并返回 false
     */
    public boolean hasRelease(Context context) {
        SharedPreferences pre = context.getSharedPreferences(DIARY_SHARE_PREF, Context.MODE_PRIVATE);
        // Same file as the pictures flag, but a separate key, so the two flags are independent.
        boolean hasUpload = pre.getBoolean(HAS_RELEASED, false);
        if (!hasUpload) {
            SharedPreferences.Editor editor = pre.edit();
            editor.putBoolean(HAS_RELEASED, true);
            editor.commit();
        } else {
            return true;
        }

        return false;
    }
}
