/*
 * 评价标签：标签名和是否选中。标签选择页改选中状态，选中的那些经 LiveEventBus "tag" 交给评价页。
 */
package com.zenlerix.money.chaowan.bean;

public class SelectStatus {
    private String name;
    /**
     * True means the tag is selected. A new tag starts false, so it stays unselected until
     * setStatus(true).
     */
    private boolean status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
