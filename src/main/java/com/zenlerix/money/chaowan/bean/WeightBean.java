/*
 * Feeds one weight option to the contrarywind wheel picker via getPickerViewText; weight can be
 * set but has no getter.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class WeightBean implements IPickerViewData {

    private String weight;

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String getPickerViewText() {
        return weight;
    }
}
