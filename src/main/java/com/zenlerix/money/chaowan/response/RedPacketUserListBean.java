/*
 * One receiver of a red packet: avatar, nickname, received date (a timestamp), received amount and
 * the best-luck flag ("1" yes, "0" no), all as strings.
 */
package com.zenlerix.money.chaowan.response;

public class RedPacketUserListBean {
    //头像
    private String avatar;
    //昵称
    private String nickName;
    //领取时间(时间戳)
    private String receivedDate;
    //领取金额
    private String receivedAmount;
    //是否手气最佳 1-是 0-否
    private String bestLuck;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public String getBestLuck() {
        return bestLuck;
    }
}
