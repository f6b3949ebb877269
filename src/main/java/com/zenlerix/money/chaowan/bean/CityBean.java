/*
 * Supplies one entry for a wheel picker from the com.contrarywind library, which reads each row's
 * label through getPickerViewText. Alongside the label the entry keeps a level, a code and a list
 * of AreaBean children, all stored and returned unchanged.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CityBean implements IPickerViewData {
    private String level;

    private String code;

    private List<AreaBean> areaList;

    private String name;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAreaList(List<AreaBean> areaList) {
        this.areaList = areaList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return this.level;
    }

    public String getCode() {
        return this.code;
    }

    public List<AreaBean> getAreaList() {
        return this.areaList;
    }

    /**
     * The picker label is the only way to read name back, since no getName exists; it is null
     * until setName is called.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
