/*
 * Top-level container for a province list; each JsonProvinceBean in turn holds a list of
 * JsonCityBean, forming a two-level tree.
 */
package com.zenlerix.money.chaowan.bean;

import java.util.List;

public class CityJsonBean {

    private List<JsonProvinceBean> provinces;

    public List<JsonProvinceBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<JsonProvinceBean> provinces) {
        this.provinces = provinces;
    }
}
