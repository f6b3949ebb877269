/*
 * One row of the education wheel on the profile editor.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class EducationBean implements IPickerViewData {

    private String education;

    public void setEducation(String education) {
        this.education = education;
    }

    @Override
    public String getPickerViewText() {
        return education;
    }
}
