/*
 * Carries one row of display data: an int resouseId, a nickname and five string values, each with
 * its own getter and setter. No method validates, converts or combines the values, so later reads
 * return exactly what the caller set. Unset strings read back as null and resouseId reads back as
 * 0.
 */
package com.zenlerix.money.chaowan.bean;

public class ChildBean {
    private int resouseId;
    private String nickname;
    /**
     * The counts and money amounts are kept as String rather than numbers, so any sum or
     * comparison has to parse them where it is used.
     */
    private String manager_num;
    private String user_num;
    private String all_money;
    private String all_income;
    private String back_money;

    public int getResouseId() {
        return resouseId;
    }

    public void setResouseId(int resouseId) {
        this.resouseId = resouseId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getManager_num() {
        return manager_num;
    }

    public void setManager_num(String manager_num) {
        this.manager_num = manager_num;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public String getAll_income() {
        return all_income;
    }

    public void setAll_income(String all_income) {
        this.all_income = all_income;
    }

    public String getBack_money() {
        return back_money;
    }

    public void setBack_money(String back_money) {
        this.back_money = back_money;
    }
}
