/*
 * Encrypts a string to Base64 text and decrypts it back with the JCE Cipher. Both directions
 * derive a 16-byte AES key from the key string through keySpec.
 */
package com.evvalio.jiagallery.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（AES/ECB/PKCS5Padding），密文为 Base64 文本，用于本地保存用户信息。
 * 密钥字符串取 UTF-8 字节，不足 16 字节补 0，超出截断。
 */
public class AESUtil {

    /**
     * PKCS5 padding always adds 1 to 16 bytes; for example, 5 UTF-8 bytes encrypt to 16 bytes and
     * 16 bytes encrypt to 32, before Base64.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return Base64 密文；明文为 null 时返回 null，加密失败返回 null
     */
    public static String encrypt(String content, String key) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("AESUtil", "encrypt failed: " + e);
            return null;
        }
    }

    /**
     * @return 明文；密文为空或不是密文时（如读取时给的默认值 "I"）返回 ""
     */
    public static String decrypt(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] result = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong key or broken padding, returns an empty
            // string, the same as empty input.
            return "";
        }
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] raw = new byte[16];
        if (key != null) {
            byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
            // Copies at most 16 bytes. A 20-byte key uses its first 16 bytes, and a 10-byte key
            // fills only the first 10.
            System.arraycopy(bytes, 0, raw, 0, Math.min(bytes.length, raw.length));
        }
        return new SecretKeySpec(raw, "AES");
    }
}
