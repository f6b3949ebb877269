/*
 * A city (or province) of the picker's lists: id, name, the pinyin it sorts by and whether it is
 * a hot city. Two City objects with the same name are the same city, so a set of them keeps each
 * name once.
 */
package com.zenlerix.money.chaowan.view.meituan;

public class City {

    private int id;

    private String name;

    private String pinyin;

    private boolean hot;

    public City() {
    }

    public City(int id, String name, String pinyin, boolean hot) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.hot = hot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof City)) {
            return false;
        }
        String other = ((City) o).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
