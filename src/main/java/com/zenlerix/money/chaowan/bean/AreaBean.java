/*
 * One area (district) entry for the third column of the province/city/area wheel picker from
 * the com.contrarywind library: its level, code and name as strings. The picker reads the name
 * through getPickerViewText.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class AreaBean implements IPickerViewData {
    private String level;

    private String code;

    private String name;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
