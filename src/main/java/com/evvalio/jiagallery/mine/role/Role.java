package com.evvalio.jiagallery.mine.role;

/**
 * 用户角色
 */
public @interface Role {
}
