/*
 * Carries six profile strings for one user as a plain bean: each setter stores its argument and
 * each getter returns it, with no validation or conversion.
 */
package com.zenlerix.money.chaowan.response;

public class GetUserInfoByUserIdResponseData {
    private String headPic;
    /**
     * isVip and age are Strings rather than boolean or int, so callers parse or compare the text
     * themselves; every field stays null until set.
     */
    private String isVip;
    private String sex;
    private String userId;
    private String age;
    private String nickName;

    public String getHeadPic() {
        return headPic;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public String getAge() {
        return age;
    }

    public String getNickName() {
        return nickName;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
