package com.evvalio.jiagallery.model;

import java.io.Serializable;

/**
 * 开放接口（登录、注册、改密码）的返回：response_code 为 "000" 表示请求成功，
 * msg_encrypted 里是业务结果，auth_info 里是会话。
 */
public class LoginResultMsg extends BaseResult {
    private static final long serialVersionUID = 1L;

    public String response_code;
    public AuthInfo auth_info;
    public MsgEncrypted msg_encrypted;

    public static class AuthInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String sessionid;
    }

    public static class MsgEncrypted implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 业务状态码，"200" 为成功 */
        public String statusCode;
        /** 提示文字 */
        public String msg;
        public LoginUser result;
    }

    public static class LoginUser implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String login_name;
        public String mobile;
        public String absolute_face_image_url;
    }
}
