/*
 * Represents a province in a picker list, holding a name, code, level and its list of CityBean
 * entries.
 */
package com.zenlerix.money.chaowan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceBean implements IPickerViewData {

    /**
     * name has no getter; the picker reads it only through getPickerViewText, so a null name
     * yields null display text.
     */
    private String name;
    private String code;
    private String level;
    private List<CityBean> areaList;

    public void setName(String name) {
        this.name = name;
    }

    public void setAreaList(List<CityBean> areaList) {
        this.areaList = areaList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<CityBean> getAreaList() {
        return areaList;
    }

    public String getCode() {
        return code;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
