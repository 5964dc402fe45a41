/*
 * Encrypts data with an RSA public key using PKCS#1 v1.5 padding. The key arrives as Base64 text,
 * is decoded through Base64Util and is parsed as X.509. encryptPhone applies this to a phone
 * number with the key held by MainApplication and returns the ciphertext as Base64.
 */
package com.evvalio.jiagallery.utils;

import android.text.TextUtils;

import com.evvalio.jiagallery.MainApplication;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding）。公钥为 Base64 的 X.509 编码。
 */
public class RSAUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * @return 密文字节；公钥为空或加密失败时返回 null
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) {
        if (data == null || TextUtils.isEmpty(publicKey)) {
            return null;
        }
        try {
            byte[] keyBytes = Base64Util.decode(publicKey);
            // Any decoding, key or cipher error is caught below, logged, and turned into null.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // 按密钥长度分段加密（PKCS1 每段最多 密钥字节数-11）
            int blockSize = cipher.getOutputSize(0) > 0 ? cipher.getOutputSize(0) - 11 : 117;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Each block is encrypted separately and the ciphertexts are concatenated. For
            // example, 300 bytes with 245-byte blocks give 245 + 55, producing 2 × 256 = 512
            // bytes. Empty data skips the loop and returns an empty array, not null.
            for (int offset = 0; offset < data.length; offset += blockSize) {
                int len = Math.min(blockSize, data.length - offset);
                out.write(cipher.doFinal(data, offset, len));
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e("RSAUtil", "encrypt failed: " + e);
            return null;
        }
    }

    /**
     * 用应用内置公钥加密手机号，返回 Base64 密文；手机号为空时原样返回。
     */
    public static String encryptPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        byte[] data = encryptByPublicKey(phone.getBytes(StandardCharsets.UTF_8),
                MainApplication.getInstance().getRSAPKey());
        // Encryption failure gives "". An empty or null phone is returned unchanged by the check
        // above.
        return data == null ? "" : Base64Util.encode(data);
    }
}
