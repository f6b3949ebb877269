/*
 * Holds a list of FashionPlayBean, a same-package type since it is not imported.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class FashionPlayResponseData {
    private List<FashionPlayBean> list;

    public List<FashionPlayBean> getList() {
        return list;
    }

    public void setList(List<FashionPlayBean> list) {
        this.list = list;
    }
}
