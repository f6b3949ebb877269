/*
 * One report reason: its text value, plus a local select flag that is false until setSelect is
 * called.
 */
package com.zenlerix.money.chaowan.response;

public class ReportSettingBean {
    private String value;
    //是否选中(本地)
    private boolean select;

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
