/*
 * Hashes text with MD5 into lowercase hex.
 */
package com.zenlerix.money.chaowan.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 加密，返回 32 位小写十六进制字符串
     */
    public static String encodeByMD5(String text) {
        try {
            // Encodes as UTF-8 so the same text hashes the same way whatever the device's default
            // charset is.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, and %02x keeps the leading zero, so
                // -1 becomes "ff" and 5 becomes "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 support is required on every Java platform. If it is missing anyway, the error
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
