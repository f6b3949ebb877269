/*
 * One sub skill of a skill type, e.g. the rank 星耀 of 王者荣耀.
 */
package com.zenlerix.money.chaowan.response;

public class SubsetSkillListBean {
    private String name;

    public String getName() {
        return name;
    }
}
