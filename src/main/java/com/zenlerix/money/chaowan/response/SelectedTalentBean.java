/*
 * One selected talent: user id, avatar, nickname, sex ("M"/"F"), age and skill type as strings,
 * plus a local check flag that is false until setCheck is called.
 */
package com.zenlerix.money.chaowan.response;

public class SelectedTalentBean {
    private String userId;
    //头像
    private String headPic;
    //昵称
    private String nickName;
    //性别 M-男 F-女
    private String sex;
    //年龄
    private String age;
    //技能类型
    private String skillType;
    //是否选中(本地)
    private boolean check;

    public String getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getSkillType() {
        return skillType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
