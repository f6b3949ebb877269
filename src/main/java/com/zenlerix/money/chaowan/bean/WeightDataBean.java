/*
 * One row of the weight wheel on the profile editor, e.g. "50kg".
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class WeightDataBean implements IPickerViewData {

    private String weight;

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String getPickerViewText() {
        return weight;
    }
}
