/*
 * Carries the result of a share or authorisation: a numeric type, a text and, after a successful
 * authorisation, the token details.
 */
package com.selsavex.share.obj;

/**
 * 分享/授权的结果信息。
 * type：1 授权未得到有效token(msg为返回的code)，2 授权成功，3 出错，4 取消，5 未知错误
 */
public class MSG {
    public int type;
    public String msg;
    public AuthBackInfo mAuthBackInfo;

    /**
     * 授权成功时带回的信息
     */
    public static class AuthBackInfo {
        public String token;
        public long expires_in;
        public String uid;
    }

    @Override
    public String toString() {
        return "MSG{type=" + type + ", msg=" + msg + "}";
    }
}
