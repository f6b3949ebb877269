/*
 * One city name of the city-select JSON, the lowest level beneath JsonProvinceBean.
 */
package com.zenlerix.money.chaowan.bean;

public class JsonCityBean {
    private String citysName;

    public String getCitysName() {
        return citysName;
    }
}
