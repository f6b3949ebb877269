/*
 * One half-hour start slot in the order time dialog, as "HH:mm".
 */
package com.zenlerix.money.chaowan.bean;

public class DialogSelectTimeBean {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
