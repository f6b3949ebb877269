/*
 * 退款/投诉原因：一条原因文字，作为退款、投诉、申诉页滚轮选择器里的一项，显示的就是这段文字。
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class TuiKuanYuanYinBean implements IPickerViewData {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The picker label is reason itself, so the wheel text and getReason() return the same string.
     */
    @Override
    public String getPickerViewText() {
        return reason;
    }
}
