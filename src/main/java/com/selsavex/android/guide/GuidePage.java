/*
 * Holds one guide page's image URLs, time window, status and local drawable id, and moves it
 * between JSON, SharedPreferences and memory. Build parses a JSON object, and saveToPrefrence
 * writes the fields under keys of the form "<name>.<field>". getPage reads those keys back with
 * defaults, and Delete removes them. GuideConfig.shouldShow uses the loaded page through isEnable,
 * getUrl, getStart and getEnd.
 */
package com.selsavex.android.guide;

import android.content.SharedPreferences;
import androidx.annotation.DrawableRes;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidePage {

    private String name;

    private String big;

    private String small;

    /**
     * start and end bound when the page may show; GuideConfig.shouldShow compares them with the
     * current time in seconds.
     */
    private long start;

    private long end;

    /**
     * Kept under the single key "sync" rather than a per-page key, so every page reads back the
     * value of the last page saved.
     */
    private long sync;

    private String status;

    @DrawableRes
    private int drawableId;

    /**
     * Needs a non-null name, since every per-page key is built from it; for the name "home" the
     * big URL goes under "home.big". All fields are written in one commit.
     */
    void saveToPrefrence(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(String.format("%s.%s", getName(), "big"), big);
        editor.putString(String.format("%s.%s", getName(), "small"), small);
        editor.putLong(String.format("%s.%s", getName(), "start"), start);
        editor.putLong(String.format("%s.%s", getName(), "end"), end);
        editor.putString(String.format("%s.%s", getName(), "status"), getStatus());
        editor.putInt(String.format("%s.%s", getName(), "drawable_id"), getDrawableId());
        editor.putLong("sync", sync);
        editor.commit();
    }

    public void saveToPrefrence() {
        saveToPrefrence(GuideConfig.getSharedPreferences());
    }

    static GuidePage getPage(SharedPreferences sp, String key) {
        GuidePage page = new GuidePage();
        page.setName(key);
        // Missing keys yield null URLs, zero times, an empty status and drawable id 0, so an
        // unknown name gives a page that isEnable rejects.
        page.big = sp.getString(String.format("%s.%s", key, "big"), null);
        page.small = sp.getString(String.format("%s.%s", key, "small"), null);
        page.start = sp.getLong(String.format("%s.%s", key, "start"), 0);
        page.end = sp.getLong(String.format("%s.%s", key, "end"), 0);
        page.setStatus(sp.getString(String.format("%s.%s", key, "status"), ""));
        page.sync = sp.getLong("sync", 0);
        page.drawableId = sp.getInt(String.format("%s.%s", key, "drawable_id"), 0);
        Log.d("page = " + page);
        return page;
    }

    /**
     * Also removes the "<key>.Complete" flag that shouldShow checks, but leaves the shared "sync"
     * key in place.
     */
    static void Delete(SharedPreferences sp, String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(String.format("%s.%s", key, "big"));
        editor.remove(String.format("%s.%s", key, "small"));
        editor.remove(String.format("%s.%s", key, "start"));
        editor.remove(String.format("%s.%s", key, "end"));
        editor.remove(String.format("%s.%s", key, "status"));
        editor.remove(String.format("%s.%s", key, "Complete"));
        editor.remove(String.format("%s.%s", key, "drawable_id"));
        editor.commit();
    }

    /**
     * Every listed field is required; a missing or mistyped one makes its getter throw
     * JSONException, and the method then returns null. drawableId is not read here and stays 0.
     */
    static GuidePage Build(JSONObject object) {
        try {
            GuidePage page = new GuidePage();
            page.setName(object.getString("name"));
            page.start = object.getLong("start");
            page.end = object.getLong("end");
            page.big = object.getString("big");
            page.small = object.getString("small");
            page.sync = object.getLong("sync");
            page.setStatus(object.getString("status"));
            return page;
        } catch (JSONException e) {
            return null;
        }

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getSync() {
        return sync;
    }

    public void setSync(long sync) {
        this.sync = sync;
    }

    @Override
    public String toString() {
        return "GuidePage [name=" + getName() + ", big=" + big + ", small=" + small + ", start=" + start + ", end="
                + end + ", sync=" + sync + ", getName()=" + getName() + ", getBig()=" + getBig() + ", getSmall()="
                + getSmall() + ", getStart()=" + getStart() + ", getEnd()=" + getEnd() + ", getSync()=" + getSync()
                + "]";
    }

    /**
     * Chooses by the stored image size: BIG_IMAGE, which is also the default, gives big, and any
     * other value gives small.
     */
    String getUrl() {
        if (GuideConfig.getImageSize() == GuideConfig.BIG_IMAGE) {
            return getBig();
        } else {
            return getSmall();
        }
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only the exact lowercase status "on" enables the page; null, empty or any other text
     * disables it.
     */
    boolean isEnable() {
        Log.d("status = " + getStatus());
        return "on".equals(getStatus());
    }
}
