/*
 * Holds the server's response code, public key and salt as public string fields for JSON binding.
 */
package com.evvalio.jiagallery.model;

/**
 * 开放接口的公钥和盐值（/api/sys/salt_rsa），response_code 为 "000" 表示成功。
 */
public class SaltRsaResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public String response_code;
    public String public_key;
    public String salt_key;
}
