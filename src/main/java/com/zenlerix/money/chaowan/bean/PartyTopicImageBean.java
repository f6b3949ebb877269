/*
 * One party topic: its code and name, and the list of background images offered for it
 * (each an id and an image url held in name).
 */
package com.zenlerix.money.chaowan.bean;

import java.util.List;

public class PartyTopicImageBean {
    private String code;
    private String name;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
