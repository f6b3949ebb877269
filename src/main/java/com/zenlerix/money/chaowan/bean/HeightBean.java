/*
 * Row for a com.contrarywind wheel picker; the height string has a setter but is read back only as
 * the picker label.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class HeightBean implements IPickerViewData {

    private String height;

    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    public String getPickerViewText() {
        return height;
    }
}
