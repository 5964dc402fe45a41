package com.evvalio.jiagallery.model;

/**
 * 意见反馈提交参数，字段名即接口的 JSON 名。
 */
public class FeedBackAddRequest {
    public String app_id;
    public int user_id;
    public String user_name;
    public String contact_info;
    public String content;
}
