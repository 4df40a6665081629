/*
 * Whole-string regex checks; each returns false for null instead of throwing.
 */
package com.drariria.utils;

public class AbStringUtils {

    // 手机号：1开头的11位数字
    public static boolean isPhone(String str) {
        // Example: 13912345678 passes; 12912345678 fails at the second digit.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    // 登录密码：10-20位，字母和数字组合
    public static boolean isPassWord(String str) {
        // Lookaheads demand a letter and a digit: abc1234567 passes, abcdefghij fails.
        return str != null && str.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{10,20}");
    }
}
