/*
 * Stores one age option as text (e.g. "18"), shown as a label in AgeSelectDialog.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 年龄
 */

public class AgeBean {
    private String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
