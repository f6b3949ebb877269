/*
 * One province of the meituan_city.json asset: its id, name, hot flag (1 = hot) and its cities.
 */
package com.zenlerix.money.chaowan.view.meituan;

import java.util.List;

public class AreasBean {

    public int id;

    public String name;

    public int is_hot;

    public List<ChildrenBeanX> children;

    /**
     * One city of a province: id, name and hot flag (1 = hot).
     */
    public static class ChildrenBeanX {

        public int id;

        public String name;

        public int is_hot;
    }
}
