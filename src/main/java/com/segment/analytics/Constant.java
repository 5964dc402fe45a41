/*
 * String keys that the analytics maps in this package use, grouped by the section they describe:
 * request timing, app pages, session and message ids, the acted-on object, device, app and network
 * facts, location, user and city. As interface fields they are implicitly public, static and
 * final. The context builder, ObjectInfo, UserInfo and the track payload read these keys when they
 * fill their maps, so changing a value changes the field name that goes out with each event.
 */
package com.segment.analytics;

public interface Constant {
    String ZMZX_SESSION_ID = "zmzx_session_id";

    String URL_KEY = "url_info";
    String URL_PATH_KEY = "url";
    String URL_STATUS_CODE_KEY = "url_status_code";
    String URL_BEGIN_TIME_KEY = "url_begin_time";
    String URL_END_TIME_KEY = "url_end_time";
    String URL_DURATION_KEY = "url_duration";
    String URL_TYPE_KEY = "url_type";

    String APP_PAGE_KEY = "app_page";
    String APP_PAGE_ID_KEY = "app_page_id";
    String APP_PAGE_DURATION_KEY = "app_page_duration";

    /**
     * SESSION_ID_KEY is written by JiaAnalyticsContext.setSessionId, and MESSAGE_ID_KEY by every
     * JiaTrackPayload.
     */
    String SESSION_ID_KEY = "session_id";
    String MESSAGE_ID_KEY = "message_id";
    String BUTTON_KEY = "button_info";
    String APP_KEY = "app_info";
    String START_TIME_KEY = "start_time";
    String END_TIME_KEY = "end_time";
    String CHANNEL_KEY = "channel";
    String PAGE_KEY = "page_info";
    String ACTION_KEY = "object_info";
    String BUTTON_PARAM_KEY = "button_param";

    String USER_ROLE_KEY = "user_role";

    String ACTION_OBJECT_ID_KEY = "action_object_id";
    String ACTION_OBJECT_TYPE_KEY = "action_object_type";
    String ACTION_DESCRIPTION_KEY = "action_description";
    String ACTION_ID_KEY = "action_id";
    String BUTTON_ID_KEY = "button_id";

    String UDID_KEY = "udid";
    String IMEI_KEY = "imei";
    String MAC_ADDRESS_KEY = "mac_address";
    String IP_KEY = "ip";
    String DEVICE_MODEL_KEY = "device_model";
    String APP_VERSION_KEY = "app_version";
    String APP_NAME_KEY = "app";
    String OS_VERSION_KEY = "os_ser";
    String OS_KEY = "os";
    String SCREEN_PIX_KEY = "screen_pix";
    String SCREEN_SIZE_KEY = "screen_size";
    String DEVICE_TYPE_KEY = "device_type";
    String NETWORK_TYPE_KEY = "network_type";
    String ISP_INFO_KEY = "isp_info";
    String DEVICE_KEY = "device";
    String NETWORK_KEY = "network";
    String APP_ID = "app_id";
    String USER_AGENT_KEY = "user_agent";
    String LOCATION_KEY = "location";
    /**
     * The location_lbs entry holds a map with these three keys, or an empty string when no
     * position is known.
     */
    String LOCATION_LONGITUDE_KEY = "longitude";
    String LOCATION_LATITUDE_KEY = "latitude";
    String LOCATION_SPEED_KEY = "speed";
    String LOCATION_LBS_KEY = "location_lbs";
    String LOCATION_WIFI_KEY = "location_wifi";
    String LOCATION_GPRS_KEY = "location_gprs";
    String GENERAL_KEY = "general";
    String USER_ID_KEY = "user_id";
    String USER_KEY = "user_info";

    String CITY_NAME = "city_name";
    String CITY_TAG = "city_tag";
}
