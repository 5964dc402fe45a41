/*
 * Defines fixed integer type codes. Each constant is private and is exposed through one static
 * getter. Codes 1 to 14 run consecutively, and one code, 100, lies outside that run.
 */
package com.selsavex.android.data.database.PO;

public class HomeType {

    /**
     * Any code passed as type to HomeDBUtil becomes part of a cache key, so two names with the
     * same value would read and overwrite each other's entries.
     */
    private static final int HOME_TYPE = 1;
    private static final int ANLI_TYPE = 2;
    private static final int DIARY_TYPE = 3;
    private static final int LINGGAN_TYPE = 4;
    private static final int GONGLUE_TYPE = 5;
    private static final int GOODS_TYPE = 6;
    private static final int DIARY_FILTER_TYPE = 7;
    private static final int NEWEST_DIARY_TYPE = 8;

    private static final int DESIGN_FILTER_TYPE = 9;
    private static final int INSPIRATION_FILTER_TYPE = 10;
    private static final int GOODS_FILTER_TYPE = 11;
    private static final int HOME_STRATEGY_TYPE = 12;

    private static final int HOME_SHOWHOME_HEADER_TYPE = 13;
    private static final int HOME_TAB_NAVIGATION_TYPE = 14;


    /**
     * This value lies outside the 1–14 run, so codes added there do not collide with it until they
     * reach 100.
     */
    private static final int HOME_SHOWHOME_LIST_TYPE = 100;


    public static int getHomeType() {
        return HOME_TYPE;
    }

    public static int getAnliType() {
        return ANLI_TYPE;
    }

    public static int getDiaryType() {
        return DIARY_TYPE;
    }

    public static int getLingganType() {
        return LINGGAN_TYPE;
    }


    public static int getGonglueType() {
        return GONGLUE_TYPE;
    }

    public static int getGoodsType() {
        return GOODS_TYPE;
    }

    public static int getDiaryFilterType() {
        return DIARY_FILTER_TYPE;
    }

    public static int getHomeShowhomeListType() {
        return HOME_SHOWHOME_LIST_TYPE;
    }

    public static int getHomeShowhomeHeaderType() {
        return HOME_SHOWHOME_HEADER_TYPE;
    }



    public static int getDesignFilterType() {
        return DESIGN_FILTER_TYPE;
    }

    public static int getInspirationFilterType() {
        return INSPIRATION_FILTER_TYPE;
    }

    public static int getGoodsFilterType() {
        return GOODS_FILTER_TYPE;
    }

    public static int getNewestDiaryType() {
        return NEWEST_DIARY_TYPE;
    }

    public static int getHomeStrategyType() {
        return HOME_STRATEGY_TYPE;
    }

    /**
     * The getter is named for navigation while its constant is HOME_TAB_NAVIGATION_TYPE; both give
     * 14.
     */
    public static int getHomeNavigationType() {
        return HOME_TAB_NAVIGATION_TYPE;
    }
}
