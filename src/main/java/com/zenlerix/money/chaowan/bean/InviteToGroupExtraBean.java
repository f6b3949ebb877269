/*
 * 邀请入群消息的 extra (JSON): 邀请人和群。
 */
package com.zenlerix.money.chaowan.bean;

/**
 * Only getters are declared, with no setters or constructor arguments, so the fields are filled
 * only by reflection-based parsing of the extra, and a missing key leaves its field null.
 */
public class InviteToGroupExtraBean {
    private String sendUserId;
    private String nickName;
    private String userIcon;
    /**
     * sex, age and vip are kept as the raw strings sent; nothing here parses them.
     */
    private String sex;
    private String age;
    private String vip;
    private String groupId;
    private String groupName;

    public String getSendUserId() {
        return sendUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getVip() {
        return vip;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
