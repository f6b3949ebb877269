/*
 * 退款比例：一个百分比（如 "30%"），作为退款申请页滚轮选择器里的一项，显示的就是这个百分比。
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class TuiKuanBiLiBean implements IPickerViewData {
    private String percentage;

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    /**
     * The wheel label is percentage unchanged, so "30%" shows as 30%; nothing here turns it into a
     * number.
     */
    @Override
    public String getPickerViewText() {
        return percentage;
    }
}
