package com.evvalio.jiagallery.model;

/**
 * 登录、注册、初始化密码和获取短信密码共用的请求参数，序列化成 JSON 后加密发送；
 * 没赋值的字段不进 JSON。
 */
public class LoginRequest {
    public String app_id;
    /** 登录名（手机号） */
    public String login_name;
    public String password;
    public String last_login_ip;
    public String mobile;
    /** 初始化的新密码 */
    public String pwd;
    public String client_ip;
    /** "1" 注册取密码，"2" 忘记密码取密码 */
    public String pwd_type;
}
