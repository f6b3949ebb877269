/*
 * Stores a single shengao value as text, with no unit or range checking.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 我的身高
 */

public class ShenGaoBean {

    private String shengao;

    public String getShengao() {
        return shengao;
    }

    public void setShengao(String shengao) {
        this.shengao = shengao;
    }
}
