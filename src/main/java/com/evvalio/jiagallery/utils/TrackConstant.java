/*
 * Holds analytics action names and event parameter keys as string constants, grouped by area:
 * login, reading, favoriting and sharing content, posting, comments and follows, social login,
 * bidding and quotes, help, decoration browsing and search. As static final String literals they
 * are compile-time constants copied into callers, so a changed value only takes effect in code
 * recompiled against it.
 */
package com.evvalio.jiagallery.utils;

/**
 * Image app 统计常数
 */
public class TrackConstant {

    // android login
    public static final String ACTION_LOGIN_USER = "Login_User";
    public static final String ACTION_LOGIN_DESIGNER = "Login_Designer";
    public static final String ACTION_AUTO_LOGIN = "Login_Auto";
    public static final String ACTION_BOUND = "Bound";
    public static final String ACTION_REGISTER = "Register";
    public static final String ACTION_SET_DESIGNER_INFO = "Set_DesignerInfo";

    // android share
    public static final String ACTION_READ_CASE = "Read_Case";
    public static final String ACTION_FAVORITE_CASE = "Favorite_Case";
    public static final String ACTION_SHARE_CASE = "Share_Case";
    /**
     * The experience read and share actions carry the value Article while the favorite action
     * carries Experience, so event names do not follow the constant names.
     */
    public static final String ACTION_READ_EXPERIENCE = "Read_Article";
    public static final String ACTION_FAVORITE_EXPERIENCE = "Favorite_Experience";
    public static final String ACTION_SHARE_EXPERIENCE = "Share_Article";
    public static final String ACTION_SHARE_INSPIRATION = "Share_Inspiration";
    public static final String ACTION_READ_INSPIRATION = "Read_Inspiration";
    public static final String ACTION_FAVORITE_INSPIRATION = "Favorite_Inspiration";
    public static final String ACTION_SHARE_DIARY = "Share_Diary";
    public static final String ACTION_READ_DIARY = "Read_Diary";
    public static final String ACTION_FAVORITE_DIARY = "Favorite_Diary";
    /**
     * Post_Image here and Post_Photo below are distinct strings and name separate events.
     */
    public static final String ACTION_POST_IMAGE = "Post_Image";
    public static final String ACTION_SHARE_APP = "Share_App";

    public static final String ACTION_OPEN_DESIGNER_CARD = "Open_Designer_Card";
    /**
     * These two values, and user_diary_info below, are lowercase key strings rather than
     * capitalized action names.
     */
    public static final String ACTION_OBJECT_TYPE_KEY = "action_object_type";
    public static final String ACTION_OBJECT_ID_KEY = "action_object_id";
    public static final String ACTION_READ_DIARY_PHOTO = "Read_Diary_Photo";
    public static final String ACTION_READ_DIARY_ARTICLE = "Read_Diary_Article";
    public static final String ACTION_USER_DIARY_INFO = "user_diary_info";
    public static final String ACTION_POST_PHOTO = "Post_Photo";

    public static final String ACTION_COMMENT = "Comment";
    public static final String ACTION_FOLLOW = "Follow";
    public static final String ACTION_SET_NICKNAME = "Set_Nickname";

    /**
     * The social login values share the Login_ prefix with the login actions above, so all must
     * stay distinct to keep those events apart.
     */
    public static final String LOGIN_QQ = "Login_QQ";
    public static final String LOGIN_WB = "Login_WB";
    public static final String LOGIN_WX = "Login_WX";

    public static final String ACTION_OPEN_TENDER = "Open_Tender";
    public static final String ACTION_CHOOSE_TENDER = "Choose_Tender";
    /**
     * From here values are lowercase with underscores, unlike the capitalized names above, so any
     * exact string match must respect that case.
     */
    public static final String ACTION_SUBMIT_BID = "submit_bid";//提交资料
    public static final String ACTION_SUBMIT_BAOJIA = "submit_baojia";//预约报价
    public static final String ACTION_BJ_SUBMIT = "bj_submit";//报价单提交
    public static final String ACTION_SUBMIT_FUNDSAFE = "submit_fundsafe";
    public static final String ACTION_SUBMIT_SUPERVISOR = "submit_supervisor";//预约监理

    public static final String ACTION_CONTACT_HELP = "contact_help";//联系客服

    public static final String ACTION_DECORATION_STYLE = "read_decoration_style";//装饰风格
    public static final String ACTION_DECORATION_PHASE = "read_decoration_phase";//装饰阶段
    public static final String ACTION_DECORATION_SPACE = "read_decoration_space";//装饰空间

    public static final String ACTION_CREATE_BID_BROWSER = "create_bid_browser";//创建招标单浏览次数

    public static final String ACTION_SEARCH = "search";
}
