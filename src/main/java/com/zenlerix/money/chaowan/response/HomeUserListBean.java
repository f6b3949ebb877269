/*
 * One recommended user of the home list: profile text (nickname, avatar, sex, age, height, weight,
 * education, constellation, city, distance), the real-person, vip and newcomer flags, the lowest
 * price and the user's skill types as a SkillTypeListBean list.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class HomeUserListBean {
    private String userId;
    //头像
    private String headPic;
    //昵称
    private String nickName;
    //性别 M-男 F-女
    private String sex;
    //年龄
    private String age;
    //真人认证 1-已认证
    private String realPersonAuth;
    //会员 1-是
    private String isVip;
    //身高(cm)
    private String height;
    //体重(kg)
    private String bodyWeight;
    //学历
    private String education;
    //星座
    private String constellation;
    //城市
    private String city;
    //距离显示内容
    private String distanceShow;
    //价格
    private String amount;
    //新人 1-是
    private String newcomer;
    //技能类型
    private List<SkillTypeListBean> skillTypeList;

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

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getHeight() {
        return height;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public String getEducation() {
        return education;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCity() {
        return city;
    }

    public String getDistanceShow() {
        return distanceShow;
    }

    public String getAmount() {
        return amount;
    }

    public String getNewcomer() {
        return newcomer;
    }

    public List<SkillTypeListBean> getSkillTypeList() {
        return skillTypeList;
    }
}
