/*
 * Wraps a list of UserAndManagerBean entries together with a count and the owner's nickname,
 * rebate, consumption and income totals, all as Strings.
 */
package com.zenlerix.money.chaowan.bean;

import java.util.List;

public class MyUserAndManagerListBean {
    /**
     * count is stored independently of list and never recalculated, so the two need not agree; a
     * null or empty list leaves count untouched.
     */
    private String count;
    private List<UserAndManagerBean> list;
    private String myRebate;
    private String nickName;
    private String totalConsume;
    private String totalIncome;


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<UserAndManagerBean> getList() {
        return list;
    }

    public void setList(List<UserAndManagerBean> list) {
        this.list = list;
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

    public String getTotalConsume() {
        return totalConsume;
    }

    public void setTotalConsume(String totalConsume) {
        this.totalConsume = totalConsume;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}
