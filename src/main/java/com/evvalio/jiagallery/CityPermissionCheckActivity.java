package com.evvalio.jiagallery;

/**
 * 需要按城市办理业务（如预约）的页面基类，带运行时权限检查。
 */
public abstract class CityPermissionCheckActivity extends CheckPermissionsActivity {
}
