/*
 * Holds preference file names and key strings shared by the manager subclasses, which read the
 * protected keys directly through inheritance.
 */
package com.evvalio.jiagallery.trackid;

public class CommonManager {
    protected static final String LOCATION_SP_NAME = "location_info";
    protected static final String TRACKING_ID = "tracking_id";
    protected static final String USER_SELECT_CITY = "user_select_city";
    protected static final String CITY_LIST = "city_list";
    public static final String FUTURE_HOUSE = "future_house";

    public final static String SHARE_PREFERENCES_KEY = "zuimeizhuangxiu_shared_preferences";
}
