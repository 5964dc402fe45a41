/*
 * Hashes a string, taken as UTF-8 bytes, or raw bytes with MD5 and renders the 16-byte digest as
 * 32 lowercase hex characters.
 */
package com.evvalio.jiagallery.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，输出 32 位小写十六进制。
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMD5String(String s) {
        if (s == null) {
            // Null is hashed as the empty string, so null and "" give the same digest.
            s = "";
        }
        return getMD5String(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String getMD5String(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md = digest.digest(bytes);
            char[] out = new char[md.length * 2];
            for (int i = 0; i < md.length; i++) {
                // The high nibble comes first, and the mask drops the sign extension of negative
                // bytes. For example, byte 0xA3 becomes "a3".
                out[i * 2] = HEX[(md[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[md[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string if MD5 is unavailable.
            return "";
        }
    }
}
