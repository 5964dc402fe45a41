/*
 * Holds the parameter names, endpoint file names and default base URL that Attachment and TJJ use
 * to build event queries; each key's value here is the exact parameter name sent to the server.
 */
package com.selsavex.tjj;

public class Constant {

    /**
     * Used by the two-argument TJJ.create. The TJJ constructor strips one trailing slash from any
     * base URL.
     */
    public static final String BASE_URL = "https://stats.example";
    public static final String START_TIME_KEY = "start_time";

    /**
     * 点击事件的名称
     */
    public static final String ACTION_DESC_KEY = "action_description";
    /**
     * 关注的对象的类型
     */
    public static final String ACTION_OBJECT_TYPE_KEY = "action_object_type";
    /**
     * 关注对象的ID
     */
    public static final String ACTION_OBJECT_ID_KEY = "action_object_id";

    /**
     * trackButton and trackUserAction skip the page parameter for this name, while onPageCreate
     * and onPagePause always send it.
     */
    public static final String UNTRACKED_PAGE = "untracked_page";

    /*------------------------------图片接口------------------------------------- 0*/
    public static final String ENDPOINT_PAGE_END = "c.gif";    // 离开页面统计
    /**
     * send2TJJ puts each endpoint name after the base URL and a slash, followed by ? and the
     * encoded query.
     */
    public static final String ENDPOINT_PAGE_BEGIN = "b.gif";  // 进入页面统计
    public static final String ENDPOINT_CLICK = "k.gif";       // 点击事件统计
    public static final String ENDPOINT_OTHER = "t.gif";       // 其他事件统计

    /*----------------------------用户自定义事件---------------------------------- 1*/
    public static final String KEY_USER_EVENT_TYPE = "event_type"; //事件的类型
    public static final String USER_EVENT_TYPE_OPEN_URL = "open_url"; //打开页面
    public static final String USER_EVENT_TYPE_OTHER = "user_action";     //用户的事件
    public static final String KEY_USER_EVENT_URL = "event_url";   //事件的url属性
    public static final String KEY_USER_EVENT_ACTION_NAME = "event_name"; //事件的名字

    /*----------------------------统计点击事件---------------------------------- 2*/
    public static final String KEY_CLICK_EVENT_ID = "k_tjjj";
    /**
     * trackButton sends both click keys on every click; the title is an empty string when none is
     * given.
     */
    public static final String KEY_CLICK_EVENT_NAME = "k_title";

    /*------------------------------PV数据------------------------------------- 3*/
    public static final String KEY_ID = "id";                                  // 设备ID
    /**
     * TJJ.createBaseInfo fills os, os version, brand, model, package, app version, channel, time,
     * city tag and user id for every event.
     */
    public static final String KEY_OS = "os";                                  // 操作系统
    public static final String KEY_OS_VERSION = "os_version";                         // 操作系统版本号
    public static final String KEY_PHONE_BRAND = "phone_brand";                    // 手机品牌
    public static final String KEY_PHONE_MODEL = "phone_model";                    // 手机型号
    public static final String KEY_PACKAGE = "package";                            // application 包名
    public static final String KEY_APP_VERSION = "app_version";                     // 版本号
    public static final String KEY_APP_CHANNEL = "app_channel";                     // 渠道号
    /**
     * Holds System.currentTimeMillis from the moment the event is built.
     */
    public static final String KEY_TIMESTAMP = "time";                            // 发送时间戳
    public static final String KEY_PAGE_TITLE = "dt";                             // 页面标题
    public static final String KEY_REFERER = "r0";                                // 来源页面
    public static final String KEY_CITY_TAG = "city_tag";                            // 用户定位城市
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_IMEI="imei";
    /**
     * Added only while debug logging is on; the same id appears in the debug log line for the
     * response.
     */
    public static final String KEY_REQUEST_ID = "request_id";
    /**
     * 页面信息采用app://结构,myapp是package,page是对应的page名field
     *
     * @see #KEY_PACKAGE
     */
    public static final String KEY_PAGE_INFO = "lh";
    public static final String KEY_MAC_ADDRESS = "mac_address";  // Wifi的mac地址

    // 用户角色标识
    public static final String KEY_USER_ROLE = "user_role";

    /* ZMZX Session标识 */
    public static final String KEY_ZMZX_SESSION_ID = "zmzx_session_id";
}
