/*
 * Supplies one row to the app's own wheel picker; getPickerViewText returns the guanxi string as
 * the visible label, or null if it was never set.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class GuanXiBean implements IPickerViewData {

    private String guanxi;

    public String getGuanxi() {
        return guanxi;
    }

    public void setGuanxi(String guanxi) {
        this.guanxi = guanxi;
    }

    @Override
    public String getPickerViewText() {
        return guanxi;
    }
}
