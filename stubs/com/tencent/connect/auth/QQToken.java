// Stand-in for the QQ SDK: the open id and access token (with its expiry) of a QQ session.
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {

    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    public QQToken(String appId) {
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /** expiresIn: seconds from now, as text. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        // "3600" gives now + 3,600,000 ms; unparsable means 0.
        expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expireTimeMillis;
    }
}
