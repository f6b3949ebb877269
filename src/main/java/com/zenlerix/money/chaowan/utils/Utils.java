/*
 * Static helpers that check a mobile number's form, turn a millisecond timestamp string into
 * yyyyMM or date text, and ask the package manager whether QQ is installed.
 */
package com.zenlerix.money.chaowan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {

    /**
     * 手机号校验：1 开头的 11 位数字
     */
    public static boolean isMobilde(String mobile) {
        // The second digit must be 3 to 9, so 13812345678 passes and 12812345678 fails; null
        // returns false.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 毫秒时间戳转年月 yyyyMM，用作上传文件的目录名
     */
    public static String stampToYearAndMonth(String stamp) {
        // A non-numeric stamp makes Long.parseLong throw NumberFormatException; the month follows
        // the device's time zone.
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * 手机上是否装了 QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm (动态时间)
     */
    public static String stampToDate4(String stamp) {
        return DateTimeUtils.stampToDate4(stamp);
    }
}
