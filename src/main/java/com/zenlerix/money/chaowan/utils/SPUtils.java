/*
 * Stores small per-user values and one-time flags in Android SharedPreferences, with a static
 * save/get method, and usually a clear method, for each value. Every call opens a preferences file
 * by name in private mode and reads or writes it right away; nothing is kept in fields between
 * calls. Every file here holds a single key except "alipay", which holds two. Writes go through
 * commit(), so the value is on disk when the method returns, and the boolean that commit() returns
 * is dropped. Getters never return null for a missing key; each one returns its own fixed default
 * instead.
 */
package com.zenlerix.money.chaowan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Has no state of its own, so it doesn't matter which Context of the app is passed: the file names
 * alone decide which stored values are read or written.
 */
public class SPUtils {

    /**
     * Writes "firstUse" in the "FirstUse" file with a synchronous commit(), which blocks the
     * calling thread until the write finishes.
     */
    public static void setIsFirstUse(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences("FirstUse", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putBoolean("firstUse", isFirst);
        localEditor.commit();
    }

    /**
     * Defaults to true, so a fresh install reads as first use until setIsFirstUse(context, false)
     * has been called once.
     */
    public static boolean getIsFirstUse(Context context) {
        SharedPreferences sp = context.getSharedPreferences("FirstUse", Context.MODE_PRIVATE);
        return sp.getBoolean("firstUse", true);
    }

    /**
     * Replaces any earlier token. Passing null removes the key, and getToken then falls back to
     * "".
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("token", token);
        localEditor.commit();
    }

    /**
     * Returns "" both when no token was ever saved and after clearToken, so callers should test
     * for an empty string, not for null.
     */
    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        return sp.getString("token", "");
    }

    /**
     * Editor.clear() empties the whole "token" file; since that file holds only the token, this
     * removes the token and nothing else, and the user id and other values are left alone.
     */
    public static void clearToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Kept in its own "RegisterStatus" file under the lower-case key "registerstatus"; both names
     * are case-sensitive and must match the getter exactly.
     */
    public static void saveRegisterStatus(Context context, boolean isTrue) {
        SharedPreferences sp = context.getSharedPreferences("RegisterStatus", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putBoolean("registerstatus", isTrue);
        localEditor.commit();
    }

    /**
     * Defaults to false, so an app that has never saved this reads as not registered.
     */
    public static boolean getRegisterStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("RegisterStatus", Context.MODE_PRIVATE);
        return sp.getBoolean("registerstatus", false);
    }

    /**
     * Overwrites the earlier user id; it is stored as a String, so numeric ids keep whatever text
     * form the caller gives.
     */
    public static void saveUserId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences("userId", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("userId", userId);
        localEditor.commit();
    }

    /**
     * Returns "" when nothing has been saved or after clearUserId.
     */
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("userId", Context.MODE_PRIVATE);
        return sp.getString("userId", "");
    }

    /**
     * Clearing the "userId" file leaves the token files untouched; each stored value has to be
     * cleared with its own method.
     */
    public static void clearUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("userId", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * The file name and the key are both "rongyun_token", and this file is separate from the
     * "token" file used by saveToken.
     */
    public static void saveRongYunToken(Context context, String rongyun_token) {
        SharedPreferences sp = context.getSharedPreferences("rongyun_token", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("rongyun_token", rongyun_token);
        localEditor.commit();
    }

    /**
     * Returns "" when no value has been stored.
     */
    public static String getRongYunToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("rongyun_token", Context.MODE_PRIVATE);
        return sp.getString("rongyun_token", "");
    }

    /**
     * Removes only this token; clearToken does not reach this file.
     */
    public static void clearRongYunToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("rongyun_token", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Boolean flag under "party" in "PartyRules"; only an explicit save of true makes the getter
     * return true.
     */
    public static void savePartyRules(Context context, boolean party) {
        SharedPreferences sp = context.getSharedPreferences("PartyRules", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putBoolean("party", party);
        localEditor.commit();
    }

    /**
     * Returns false until a value has been saved.
     */
    public static boolean getPartyRules(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PartyRules", Context.MODE_PRIVATE);
        return sp.getBoolean("party", false);
    }

    /**
     * Stored under "simi" in its own "SiMiPartyCheck" file, apart from the "PartyRules" flag.
     */
    public static void saveSiMiPartyCheck(Context context, boolean simi) {
        SharedPreferences sp = context.getSharedPreferences("SiMiPartyCheck", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putBoolean("simi", simi);
        localEditor.commit();
    }

    /**
     * Returns false when the flag has never been saved.
     */
    public static boolean getSiMiPartyCheck(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SiMiPartyCheck", Context.MODE_PRIVATE);
        return sp.getBoolean("simi", false);
    }

    /**
     * The phone number is kept as a plain String under "phone" in the "UserPhone" file.
     */
    public static void saveUserPhone(Context context, String phone) {
        SharedPreferences sp = context.getSharedPreferences("UserPhone", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("phone", phone);
        localEditor.commit();
    }

    /**
     * Returns "" when no phone number is stored.
     */
    public static String getUserPhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UserPhone", Context.MODE_PRIVATE);
        return sp.getString("phone", "");
    }

    /**
     * Wipes the "UserPhone" file, after which getUserPhone returns "".
     */
    public static void clearUserPhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UserPhone", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }



    /**
     * Both keys go into one Editor and one commit(), so the user name and the account are written
     * together in a single write.
     */
    public static void saveAlipayAccountInfo(Context context, String userName, String account) {
        SharedPreferences sp = context.getSharedPreferences("alipay", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("username", userName);
        localEditor.putString("account", account);
        localEditor.commit();
    }


    /**
     * Because "alipay" is the one file with two keys, this clear removes both the user name and
     * the account at once.
     */
    public static void clearAlipayAccountInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("alipay", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * The time is stored as a String under "time_stamp", so any parsing or comparing is left to
     * the caller.
     */
    public static void saveTimeStamp(Context context, String time_str) {
        SharedPreferences sp = context.getSharedPreferences("time_stamp", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("time_stamp", time_str);
        localEditor.commit();
    }

    /**
     * Returns "" when no time stamp has been saved, so parse it only after checking for an empty
     * string.
     */
    public static String getTimeStamp(Context context) {
        SharedPreferences sp = context.getSharedPreferences("time_stamp", Context.MODE_PRIVATE);
        return sp.getString("time_stamp", "");
    }

    /**
     * Clears only "time_stamp"; the value from saveTimeString is kept in a separate file and
     * stays.
     */
    public static void clearTimeStamp(Context context) {
        SharedPreferences sp = context.getSharedPreferences("time_stamp", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Kept in the "timeString" file, which is unrelated to the "time_stamp" file even though the
     * names are close.
     */
    public static void saveTimeString(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("timeString", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("timeString", value);
        localEditor.commit();
    }

    /**
     * Returns "" when nothing has been stored.
     */
    public static String getTimeString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("timeString", Context.MODE_PRIVATE);
        return sp.getString("timeString", "");
    }

    public static void clearTimeString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("timeString", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Sex is stored as free text, so this method checks nothing about the value.
     */
    public static void saveUserSex(Context context, String sex) {
        SharedPreferences sp = context.getSharedPreferences("sex", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("sex", sex);
        localEditor.commit();
    }

    /**
     * Returns "" when nothing has been saved.
     */
    public static String getUserSex(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sex", Context.MODE_PRIVATE);
        return sp.getString("sex", "");
    }

    public static void clearUserSex(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sex", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Stored as a String, not a boolean, so callers compare against whatever text they saved.
     */
    public static void saveVIPStatus(Context context, String isVip) {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("vip", isVip);
        localEditor.commit();
    }

    /**
     * Returns "" before any save, which matches none of the values a caller would save.
     */
    public static String getVIPStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        return sp.getString("vip", "");
    }

    /**
     * Clears the "vip" file, so getVIPStatus goes back to "".
     */
    public static void clearVIPStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * The argument is saved as the nickname under the key "nickname".
     */
    public static void saveNickName(Context context, String ename) {
        SharedPreferences sp = context.getSharedPreferences("nickname", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("nickname", ename);
        localEditor.commit();
    }

    /**
     * Returns "" when no nickname is stored.
     */
    public static String getNickName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("nickname", Context.MODE_PRIVATE);
        return sp.getString("nickname", "");
    }

    public static void clearNickName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("nickname", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * The file is "HeadUrl" but the key is "headUrl"; both names are case-sensitive, so the getter
     * has to use exactly the same pair.
     */
    public static void saveHeadUrl(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences("HeadUrl", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("headUrl", url);
        localEditor.commit();
    }

    /**
     * Returns "" when no URL is stored, so check it before loading an image.
     */
    public static String getHeadUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("HeadUrl", Context.MODE_PRIVATE);
        return sp.getString("headUrl", "");
    }

    public static void clearHeadUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("HeadUrl", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Age is stored as a String, so any numeric use needs parsing by the caller.
     */
    public static void saveAge(Context context, String age) {
        SharedPreferences sp = context.getSharedPreferences("Age", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("age", age);
        localEditor.commit();
    }

    /**
     * Returns "" when no age is stored, and parsing "" as an int throws NumberFormatException.
     */
    public static String getAge(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Age", Context.MODE_PRIVATE);
        return sp.getString("age", "");
    }

    public static void clearAge(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Age", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Writes "firstdialog" in the "FirstDialog" file.
     */
    public static void setIsFirstDialog(Context context, boolean isFirstDialog) {
        SharedPreferences sp = context.getSharedPreferences("FirstDialog", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putBoolean("firstdialog", isFirstDialog);
        localEditor.commit();
    }

    /**
     * Defaults to false, unlike getIsFirstUse, which defaults to true; an absent value reads as
     * false here.
     */
    public static boolean getIsFirstDialog(Context context) {
        SharedPreferences sp = context.getSharedPreferences("FirstDialog", Context.MODE_PRIVATE);
        return sp.getBoolean("firstdialog", false);
    }

    /**
     * Boolean stored under "platformUsageSpecificationDialog" in a file named nearly the same.
     */
    public static void setPlatformUsageSpecificationDialog(Context context, boolean is) {
        SharedPreferences sp = context.getSharedPreferences("PlatformUsageSpecificationDialog", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putBoolean("platformUsageSpecificationDialog", is);
        localEditor.commit();
    }

    /**
     * Returns false when nothing has been stored.
     */
    public static boolean getPlatformUsageSpecificationDialog(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PlatformUsageSpecificationDialog", Context.MODE_PRIVATE);
        return sp.getBoolean("platformUsageSpecificationDialog", false);
    }

    /**
     * Stored as a String under "realAuth" in the "RealAuth" file.
     */
    public static void saveRealAuth(Context context, String realAuth) {
        SharedPreferences sp = context.getSharedPreferences("RealAuth", Context.MODE_PRIVATE);;
        Editor localEditor = sp.edit();
        localEditor.putString("realAuth", realAuth);
        localEditor.commit();
    }

    /**
     * Defaults to "0" instead of "", so before any save and after clearRealAuth callers get "0".
     */
    public static String getRealAuth(Context context) {
        SharedPreferences sp = context.getSharedPreferences("RealAuth", Context.MODE_PRIVATE);;
        return sp.getString("realAuth", "0");
    }

    public static void clearRealAuth(Context context) {
        SharedPreferences sp = context.getSharedPreferences("RealAuth", Context.MODE_PRIVATE);;
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * The file and the key are both "isOfficial", and the value is a String.
     */
    public static void saveOfficial(Context context, String official) {
        SharedPreferences sp = context.getSharedPreferences("isOfficial", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("isOfficial", official);
        localEditor.commit();
    }

    /**
     * Returns "" when nothing has been stored.
     */
    public static String getOfficial(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isOfficial", Context.MODE_PRIVATE);
        return sp.getString("isOfficial", "");
    }

    public static void clearOfficial(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isOfficial", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Uses the key "num", which saveLaXinDialogNum also uses; they don't collide only because each
     * lives in its own file, so merging the two files would make one overwrite the other.
     */
    public static void saveDynamicNum(Context context, int dynamic_num) {
        SharedPreferences sp = context.getSharedPreferences("DynamicNum", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putInt("num", dynamic_num);
        localEditor.commit();
    }

    /**
     * Returns 0 when no count has been stored.
     */
    public static int getDynamicNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DynamicNum", Context.MODE_PRIVATE);
        return sp.getInt("num", 0);
    }

    public static void clearDynamicNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DynamicNum", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Kept in the "DynamicNumLingDang" file under "num2", separate from saveDynamicNum's file and
     * key.
     */
    public static void saveDynamicNum2(Context context, int dynamic_num2) {
        SharedPreferences sp = context.getSharedPreferences("DynamicNumLingDang", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putInt("num2", dynamic_num2);
        localEditor.commit();
    }

    /**
     * Returns 0 when no value has been stored.
     */
    public static int getDynamicNum2(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DynamicNumLingDang", Context.MODE_PRIVATE);
        return sp.getInt("num2", 0);
    }

    public static void clearDynamicNum2(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DynamicNumLingDang", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * The time is kept as a String under "time" in the "NotificationTime" file.
     */
    public static void saveNotificationTime(Context context, String notification_time) {
        SharedPreferences sp = context.getSharedPreferences("NotificationTime", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("time", notification_time);
        localEditor.commit();
    }

    /**
     * Defaults to "0", so a caller that parses it as a number gets 0 when nothing is stored,
     * instead of failing on "".
     */
    public static String getNotificationTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NotificationTime", Context.MODE_PRIVATE);
        return sp.getString("time", "0");
    }

    public static void clearNotificationTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NotificationTime", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Stored under "gps" in the "GPSTime" file.
     */
    public static void saveGPSTime(Context context, String gps) {
        SharedPreferences sp = context.getSharedPreferences("GPSTime", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putString("gps", gps);
        localEditor.commit();
    }

    /**
     * Returns "0" by default, so parsing it works even before the first save.
     */
    public static String getGPSTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("GPSTime", Context.MODE_PRIVATE);
        return sp.getString("gps", "0");
    }

    public static void clearGPSTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("GPSTime", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

    /**
     * Shares the key name "num" with saveDynamicNum, but is kept apart by its "LaXinDialogNum"
     * file.
     */
    public static void saveLaXinDialogNum(Context context, int num) {
        SharedPreferences sp = context.getSharedPreferences("LaXinDialogNum", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putInt("num", num);
        localEditor.commit();
    }

    /**
     * Returns 0 when nothing has been saved.
     */
    public static int getLaXinDialogNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LaXinDialogNum", Context.MODE_PRIVATE);
        return sp.getInt("num", 0);
    }

    /**
     * Stored under "yinsi" in the "YINSI" file.
     */
    public static void saveYinSiZhenCe(Context context, boolean yinsi) {
        SharedPreferences sp = context.getSharedPreferences("YINSI", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.putBoolean("yinsi", yinsi);
        localEditor.commit();
    }

    /**
     * Returns false until true has been saved.
     */
    public static boolean getYinSiZhenCe(Context context) {
        SharedPreferences sp = context.getSharedPreferences("YINSI", Context.MODE_PRIVATE);
        return sp.getBoolean("yinsi", false);
    }

    /**
     * After this clear, getYinSiZhenCe returns false again.
     */
    public static void clearYinSiZhenCe(Context context) {
        SharedPreferences sp = context.getSharedPreferences("YINSI", Context.MODE_PRIVATE);
        Editor localEditor = sp.edit();
        localEditor.clear();
        localEditor.commit();
    }

}
