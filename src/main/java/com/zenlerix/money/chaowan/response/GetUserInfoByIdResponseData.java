/*
 * Carries six profile strings for one user as a plain bean: each setter stores its argument and
 * each getter returns it, with no validation or conversion.
 */
package com.zenlerix.money.chaowan.response;

public class GetUserInfoByIdResponseData {
    private String userId;
    private String nickName;
    private String headPic;
    private String age;
    private String sex;
    private String isVip;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
