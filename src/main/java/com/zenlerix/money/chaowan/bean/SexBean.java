/*
 * One row of the sex wheel on the profile editor (男 / 女).
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class SexBean implements IPickerViewData {

    private String sex;

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String getPickerViewText() {
        return sex;
    }
}
