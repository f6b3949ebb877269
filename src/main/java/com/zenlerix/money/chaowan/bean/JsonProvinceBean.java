/*
 * Holds one province's list of JsonCityBean entries, the middle level beneath CityJsonBean.
 */
package com.zenlerix.money.chaowan.bean;

import java.util.List;

public class JsonProvinceBean {

    private List<JsonCityBean> citys;

    public List<JsonCityBean> getCitys() {
        return citys;
    }

    public void setCitys(List<JsonCityBean> citys) {
        this.citys = citys;
    }
}
