/*
 * One applicant of a party: user id, avatar, sex ("M"/"F"), party id and the isSelected and isSign
 * flags as strings, plus an int flag the screens set locally: 0 (the default) for a real user, 1
 * for a placeholder cell.
 */
package com.zenlerix.money.chaowan.response;

public class PartyApplyUsers {
    private String userId;
    //头像
    private String userAvatar;
    //性别 M-男 F-女
    private String userSex;
    private String partyId;
    //是否入选 1-是
    private String isSelected;
    //是否签到 1-是
    private String isSign;
    //0-用户 1-空位占位(本地)
    private int flag;

    public String getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public String getIsSign() {
        return isSign;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
