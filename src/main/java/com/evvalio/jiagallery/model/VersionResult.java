/*
 * Version check response bound by field name. isNeedUpgrade and isLatestVersion both read
 * need_upgrade, so they always return opposite values.
 */
package com.evvalio.jiagallery.model;

/**
 * 版本检查结果（/version 接口）。
 */
public class VersionResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    /** 最新版本号 */
    public String version;
    /** 新版安装包地址 */
    public String download_url;
    /** 是否强制更新 */
    public boolean is_auto_update;
    /** 当前版本是否需要更新 */
    public boolean need_upgrade;

    public boolean isNeedUpgrade() {
        return need_upgrade;
    }

    /**
     * 已经是最新版本（不需要更新）。
     */
    public boolean isLatestVersion() {
        return !need_upgrade;
    }
}
