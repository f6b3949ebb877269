/*
 * Holds process-wide values in public static fields that any class reads or overwrites directly.
 */
package com.zenlerix.money.chaowan.common;

import com.zenlerix.money.chaowan.bean.NearbyPartyBean;

import java.util.ArrayList;
import java.util.List;

/***************
 * 存储公共数据
 */
public class Common {

    /**
     * String fields start as empty strings, not null, so an unset value compares equal to "".
     */
    public static String RONG_YUN_TOKEN = "";

    public static String openId = "";
    public static String headPic = "";
    public static String nickName = "";
    public static String unionId = "";
    public static String TOKEN = "";
    public static boolean isPublisher = false;

    public static String isPlayer_userId = "";

    /**
     * One shared list instance for the whole process; a caller that clears or adds to it changes
     * what every other reader sees.
     */
    public static List<NearbyPartyBean> nearby_party_list = new ArrayList<>();

    public static String payType = "";
}
