/*
 * A red packet's detail: sender avatar and nickname, title, detail text, the amount the current
 * user got (as text) and the receivers as a RedPacketUserListBean list.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class RedPacketDetail {
    //头像
    private String avatar;
    //昵称
    private String nickName;
    //标题
    private String title;
    //红包详情
    private String redDetail;
    //当前用户领取金额
    private String currAmount;
    //领取用户列表
    private List<RedPacketUserListBean> redbagUserList;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getRedDetail() {
        return redDetail;
    }

    public String getCurrAmount() {
        return currAmount;
    }

    public List<RedPacketUserListBean> getRedbagUserList() {
        return redbagUserList;
    }
}
