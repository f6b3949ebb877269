/*
 * The whole meituan_city.json asset: {"data":{"areas":[province, ...]}}.
 */
package com.zenlerix.money.chaowan.view.meituan;

import java.util.List;

/**
 * Root that the city JSON is parsed into; data.areas holds the provinces.
 */
public class CityPickerBean {

    public DataBean data;

    public static class DataBean {

        public List<AreasBean> areas;
    }
}
