/*
 * One choice of the days a player takes orders on (每天, 周一 … 周日) and whether it is ticked.
 */
package com.zenlerix.money.chaowan.bean;

public class RepetTimeBean {

    private String time;
    private boolean checked;

    public RepetTimeBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
