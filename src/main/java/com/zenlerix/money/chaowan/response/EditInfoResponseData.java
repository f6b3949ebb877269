/*
 * Holds the nickname and age returned after the profile is edited, both as strings that are null
 * when absent.
 */
package com.zenlerix.money.chaowan.response;

public class EditInfoResponseData {
    private String nickName;
    private String age;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
