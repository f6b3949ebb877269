/*
 * One day in the order time dialog: the "MM月dd日" date, its weekday label ("周一") and the text
 * shown in the list (e.g. "今天(周一)").
 */
package com.zenlerix.money.chaowan.bean;

public class DateAndWeekBean {
    private String date;
    private String week;
    private String showdate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }
}
