/*
 * One row of the height wheel on the profile editor, e.g. "165cm".
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class HeightDataBean implements IPickerViewData {

    private String height;

    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    public String getPickerViewText() {
        return height;
    }
}
