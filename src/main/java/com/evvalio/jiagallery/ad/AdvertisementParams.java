/*
 * Request body for the splash advertisement call, written by fastjson under the keys channel and
 * version.
 */
package com.evvalio.jiagallery.ad;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 开屏广告请求体：渠道名和应用版本号。
 */
public class AdvertisementParams {

    /**
     * fastjson's default output leaves null fields out.
     */
    @JSONField(name = "channel")
    private String channel;

    @JSONField(name = "version")
    private String version;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
