/*
 * One cell of the hot city grid on the city picker: just the city's name.
 */
package com.zenlerix.money.chaowan.bean;

public class HotCityBean {

    private String city_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
