/*
 * Gathers string constants for the network layer: the Extra keys, relative API paths and APP_ID.
 * Most paths end in "?" so a query string can follow directly, and a few lack the leading slash.
 * It also holds three static fields that are not final, public_key, salt_key and salt_time, which
 * form process-wide shared state that any code can overwrite.
 */
package com.evvalio.jiagallery.network;

import java.util.Date;

public final class URLConstant {

    /**
     * Extra is an inner, non-static class, but its fields are String compile-time constants, which
     * Java allows there, so they are read as URLConstant.Extra.NAME with no instance.
     */
    public final class Extra {

        /**
         * Several user keys drop the user_ prefix their constant names suggest, e.g. USER_AVATAR
         * is "avatar" and USER_EMAIL is "email".
         */
        public static final String SIGN_TOKEN = "sign_token";
        public static final String USER_ID = "user_id";
        public static final String USER_MOBILE = "user_mobile";
        public static final String USER_NAME = "user_name";
        public static final String USER_AVATAR = "avatar";
        public static final String USER_EMAIL = "email";
        public static final String SESSION = "session";
        public static final String SOURCE = "source";
        /**
         * One key per third-party account kind, each value ending in _account.
         */
        public static final String Third_QQ_NAME = "qq_account";
        public static final String Third_WEIBO_NAME = "weibo_account";
        public static final String Third_WEIXIN_NAME = "wx_account";
        public static final String USER_IDENTITY = "identity";
        public static final String COMPANY_NAME = "company_name";
        public static final String COMPANY_ADDRESS = "company_address";
        public static final String WORK_YEARS = "work_years";
        public static final String HOUSE_COUNT = "house_count";
        public static final String COIN_COUNT = "coin_count";
        public static final String SEX = "sex";
        public static final String CITY = "city";
        public static final String PROVINCE = "province";
        /**
         * These are separate keys whose value strings say designer where the constant names say
         * DESIGN.
         */
        public static final String REMOTE_DESIGN_FEE = "remote_designer_fee";
        public static final String MAX_REMOTE_DESIGN_FEE = "max_remote_designer_fee";
        public static final String ACCEPT_REMOTE_DESIGN = "accept_remote_design";

        public static final String DIARY_ID = "diary_id";//案例ID
        public static final String DIARY_STATUS ="diary_status"; //案例状态
        public static final String DIARY_CHECK_STATUS = "diary_check_status";

        /**
         * Most DESIGN_ constants map to designer_ keys, e.g. DESIGN_ID is "designer_id", but some
         * do not, such as DESIGN_ACCOUNT_NAME as "account_name" and DESIGN_CONCEPT as
         * "designer_idea".
         */
        public static final String DESIGN_SERVE_CITY = "designer_serve_city";
        public static final String DESIGN_FEE = "designer_fee";
        /**
         * The value here is "max_design_fee", not built on DESIGN_FEE's "designer_fee", so neither
         * key can be derived from the other by adding a prefix.
         */
        public static final String MAX_DESIGN_FEE = "max_design_fee";
        public static final String DESIGN_ID = "designer_id";
        public static final String DESIGN_ACCOUNT_PHOTO = "designer_photo";
        public static final String DESIGN_ACCOUNT_NAME = "account_name";
        public static final String DESIGNER_IDENTITY = "designer_identity";
        public static final String DESIGN_CITY = "designer_city";
        public static final String DESIGN_PHONE = "designer_phone";
        public static final String DESIGNER_EMAIL = "designer_email";
        public static final String DESIGNER_WECHAT = "designer_wechat";
        public static final String DESIGN_CONCEPT = "designer_idea";
        public static final String GOOD_AT_STYLES = "good_at_styles";
        public static final String DESIGN_DESCRIPTION = "designer_introduction";
        /**
         * The key is the bare "status", without the designer_ prefix its neighbours carry.
         */
        public static final String DESIGNER_STATUS = "status";
        public static final String REFUSE_REASON = "refuse_reason";
        public static final String IS_CHARGE_CONSTRUCT = "is_charge_construct";
        public static final String SCORE = "score";
        public static final String DESIGNER_PORTRAIT = "designer_portrait";
        public static final String DATA_COMPLETE = "data_complete";
        public static final String DESIGN_USER_ID = "designer_user_id";
        public static final String HAS_COUPON ="has_coupon";//是否已领取优惠券
        public static final String HAS_QUOTE = "has_quote";
        public static final String IS_DESIGNER_SELECTED = "is_designer_select";//是否选择过设计师
        public static final String DESIGNER_ORGANIZATION_ID = "designer_organization_id";
        public static final String DESIGNER_AWARD ="designer_award";

        public static final String FAN_COUNT = "fan_count"; //粉丝
        public static final String FOLLOW_COUNT = "follow_count";//关注
        public static final String INTERACTION_COUNT = "interaction_count";//交互
        public static final String MESSAGE_COUNT = "message_count";//私信
        public static final String COLLECTION_COUNT = "collection_count";//收藏
        public static final String ATTENTION_COUNT = "attention_count";//订阅



        /**
         * new_ keys exist for fan, follow, interaction and message counts; collection and
         * attention have none, and reservation has only the new_ key.
         */
        public static final String NEW_FAN_COUNT = "new_fan_count";//新粉丝
        public static final String NEW_FOLLOW_COUNT = "new_follow_count";//新关注
        public static final String NEW_INTERACTION_COUNT = "new_interaction_count";//新交互
        public static final String NEW_MESSAGE_COUNT = "new_message_count";//新私信
        public static final String NEW_RESERVATION_COUNT = "new_reservation_count";//新预约



        /**
         * The level keys pair up as LEVEL_NAME with NEXT_LEVEL_NAME and LEVEL_DESIGNATION with
         * NEXT_LEVEL_DESIGNATION, while LEVEL_SCORE has no NEXT_ partner.
         */
        public static final String CARD_ACTIVATION_TIME = "card_activation_time";
        public static final String SCORE_LEFT = "score_left";
        public static final String LEVEL_NAME = "level_name";
        public static final String NEXT_LEVEL_NAME = "next_level_name";
        public static final String LEVEL_SCORE = "level_score";
        public static final String LEVEL_DESIGNATION = "level_designation";
        public static final String NEXT_LEVEL_DESIGNATION = "next_level_designation";
        public static final String DESIGNER_LABEL ="designer_label";//设计师特质

        public static final String ROLE_NAME = "role_name";
        /**
         * The three score keys are distinct strings: "score", "score_left" and "designer_score".
         */
        public static final String DESIGNER_SCORE = "designer_score";

    }

    /**
     * 手机快速注册
     */
    public static final  String URL_MOBILE_REGISTER = "/api/user/mobileRegistV2?";

    /**
     * 直接发送验证码
     */
    public static final String URL_SEND_MOBILECODE = "/api/user/sendMobileCode?";

    /**
     * 通过后台手机获取密码
     */
    public static final String URL_USER_GET_PWD = "/api/user/getPwdByMobile?";
    /**
     * 随机密钥地址
     */
    public static final String URL_SALT_RSA = "/api/sys/salt_rsa?";
    /**
     * 收藏
     */
    public static final String URL_COLLECTION = "collect/add";
    //第三方用户登陆
    public static final String URL_TD_LOGIN = "/api/user/third/info?";
    //第三方用户解绑
    public static final String URL_UN_BIND = "/api/user/third/unbind?";
    //第三方用户注册绑定手机号
    public static final String URL_BIND_MOBILE = "/api/user/third/bind/mobile?";
    //第三方用户登录凭借id获取信息
    public static final String URL_GET_TD_USER_INFO = "/api/user/third/id/info?";
    /** 初始化更改密码*/
    public static final String MY_INIT_PASSWORD = "/api/user/initPassword?";
    /** 修改密码 */
    public static final String MY_UPDATE_PASSWORD = "/api/user/resetPassword?";

    
    //获取用户等级信息
    public static final String URL_USER_LEVEL = "score?";

    //获取用户成长值任务
    public static final String URL_USER_TASK = "task-new?";

    /**公钥字符串*/
    public static String public_key;
    /**盐字符串*/
    public static String salt_key;
    /**盐字符串生效时间*/
    public static Date salt_time;

    /**
     * 抽奖发送
     */
    public static final String URL_LOTTRY_SEND = "/lottery/send";

    /**APPID */
    public static final String APP_ID = "330";

}
