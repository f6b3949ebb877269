/*
 * One row of the full city list on the city picker: the city's name, with the pinyin and letter
 * tag it is sorted and grouped by.
 */
package com.zenlerix.money.chaowan.view.meituan;

import com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.bean.BaseIndexPinyinBean;

public class MeiTuanBean extends BaseIndexPinyinBean {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
