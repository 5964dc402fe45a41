/*
 * Request body whose public field names serialize directly as the nested JSON keys.
 */
package com.evvalio.jiagallery.network;

/**
 * 把用户身份改为设计师时提交的数据：{"user_info":{"user_id":..,"identity":..}}。
 */
public class Design2UserModel {

    public MSG user_info;

    public static class MSG {
        public String user_id;
        public String identity;
    }
}
