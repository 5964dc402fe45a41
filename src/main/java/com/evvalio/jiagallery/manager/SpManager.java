/*
 * Static wrapper over Android SharedPreferences whose boolean, int and string getters and setters
 * all use one private file named by CACHE. The application context is used, so callers need no
 * Context of their own.
 */
package com.evvalio.jiagallery.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvalio.jiagallery.MainApplication;

public class SpManager {
    private static final String CACHE ="cache";
     private static Context getContext(){
        return MainApplication.getInstance().getApplicationContext();
    }
    /**
     * Opened with MODE_PRIVATE on each call; a caller may pass any other file name here.
     */
    public static SharedPreferences getSp(String fileName){
        return getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key,boolean defaultValue){
         return getSp(CACHE).getBoolean(key,defaultValue);
    }
    public static void setBoolean(String key,boolean value){
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        getSp(CACHE).edit().putBoolean(key,value).apply();
    }

    public static int getInt(String key,int defaultValue){
        return getSp(CACHE).getInt(key,defaultValue);
    }
    public static void setInt(String key,int value){
        getSp(CACHE).edit().putInt(key,value).apply();
    }

    public static String getString(String key,String defaultValue){
        return getSp(CACHE).getString(key,defaultValue);
    }
    public static void setString(String key,String value){
        getSp(CACHE).edit().putString(key,value).apply();
    }
}
