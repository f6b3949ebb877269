/*
 * Holds four String totals that plain accessors pass through unchanged, plus a toString that
 * renders all four in a fixed order.
 */
package com.zenlerix.money.chaowan.bean;

public class ParentBean {

    private String manager_num;
    private String total_money;
    private String total_income;
    private String come_back_money;

    public String getCome_back_money() {
        return come_back_money;
    }

    public String getManager_num() {
        return manager_num;
    }

    public String getTotal_income() {
        return total_income;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setCome_back_money(String come_back_money) {
        this.come_back_money = come_back_money;
    }

    public void setManager_num(String manager_num) {
        this.manager_num = manager_num;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes and a null prints as the word null. For example,
        // manager_num "3" with the rest unset gives ParentBean{manager_num='3',
        // total_money='null', total_income='null', come_back_money='null'}.
        return "ParentBean{" +
                "manager_num='" + manager_num + '\'' +
                ", total_money='" + total_money + '\'' +
                ", total_income='" + total_income + '\'' +
                ", come_back_money='" + come_back_money + '\'' +
                '}';
    }
}
