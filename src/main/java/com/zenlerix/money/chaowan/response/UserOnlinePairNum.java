/*
 * The speed-match counters: online user count, remaining match count (mateNum) and vip flag as
 * strings, and the avatar urls shown while waiting as a String list.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class UserOnlinePairNum {
    //在线人数
    private String userCount;
    //剩余匹配次数
    private String mateNum;
    //会员 1-是
    private String isVip;
    //头像列表
    private List<String> imgList;

    public String getUserCount() {
        return userCount;
    }

    public String getMateNum() {
        return mateNum;
    }

    public String getIsVip() {
        return isVip;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
