package com.zenlerix.money.chaowan.utils;

import java.util.regex.Pattern;

public class Utils {

    /**
     * 手机号校验：1 开头的 11 位数字
     */
    public static boolean isMobilde(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}
