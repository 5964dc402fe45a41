package com.selsavex.android.data.entity;

/**
 * Answer to the login-state check. The code is kept as the server's string; "302" means the
 * session has expired.
 */
public class LoginVerifyResult extends BaseResult {

    /**
     * This is a string, so test it with "302".equals(code), which also copes with null.
     */
    private String code;

    public LoginVerifyResult() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
