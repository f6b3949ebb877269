/*
 * Feeds the app's own diyoptionspickerview wheel picker, not the library one, with a single
 * constellation string.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class ConstellationBean implements IPickerViewData {

    private String constellation;

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * The row label is the stored string itself, null until set.
     */
    @Override
    public String getPickerViewText() {
        return constellation;
    }
}
