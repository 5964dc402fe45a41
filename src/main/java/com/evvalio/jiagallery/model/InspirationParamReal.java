package com.evvalio.jiagallery.model;

/**
 * 灵感列表当前的筛选与分页状态（接口字段名），进入详情时转成 InspirationParam。
 */
public class InspirationParamReal {
    public String house_id;
    public String style_id;
    public String house_value;
    public String style_value;
    public int page_size;
    public int page_index;
    public int id;
    /** 图片在所在页里的位置 */
    public int picture_index;
}
