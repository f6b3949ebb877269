/*
 * Carries one account's manager view: its own avatar, nickname, level and userId, a superior's
 * nickname, two rebate figures, and a list of MyUserAndManagerListBean entries. Accessors only
 * store and return references, so numeric text such as rebateRate and myRebate must be parsed by
 * the caller, and fields that were never set come back null.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.MyUserAndManagerListBean;

import java.util.List;

public class MyManagerInfoResponseData {

    private String avatar;
    private String manageLevel;
    private List<MyUserAndManagerListBean> myUserAndManagerList;
    /**
     * myRebate and rebateRate are separate Strings, and nothing here derives one from the other or
     * checks that they agree.
     */
    private String myRebate;
    private String nickName;
    private String rebateRate;
    private String superiorNickName;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getManageLevel() {
        return manageLevel;
    }

    public void setManageLevel(String manageLevel) {
        this.manageLevel = manageLevel;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes are visible
     * here; the result is null if the list was never set.
     */
    public List<MyUserAndManagerListBean> getMyUserAndManagerList() {
        return myUserAndManagerList;
    }

    public void setMyUserAndManagerList(List<MyUserAndManagerListBean> myUserAndManagerList) {
        this.myUserAndManagerList = myUserAndManagerList;
    }

    public String getMyRebate() {
        return myRebate;
    }

    public void setMyRebate(String myRebate) {
        this.myRebate = myRebate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRebateRate() {
        return rebateRate;
    }

    public void setRebateRate(String rebateRate) {
        this.rebateRate = rebateRate;
    }

    public String getSuperiorNickName() {
        return superiorNickName;
    }

    public void setSuperiorNickName(String superiorNickName) {
        this.superiorNickName = superiorNickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

   }
