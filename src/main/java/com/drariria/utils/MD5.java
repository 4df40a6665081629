/*
 * Returns the 32-digit lowercase hex MD5 of a string's UTF-8 bytes. If any exception is thrown,
 * including for null input, it returns an empty string.
 */
package com.drariria.utils;

import java.security.MessageDigest;

public class MD5 {

    // 32位小写MD5
    public static String encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns each signed byte into 0-255, and %02x pads it to two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
