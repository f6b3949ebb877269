/*
 * Wraps a single PullNewBean in the field pullNew, exposed through getPullNewBean and
 * setPullNewBean, and null until set.
 */
package com.zenlerix.money.chaowan.response;

//拉新数据内容
public class PullNewResponseData {

    private PullNewBean pullNew;


    public PullNewBean getPullNewBean() {
        return pullNew;
    }

    public void setPullNewBean(PullNewBean pullNew) {
        this.pullNew = pullNew;
    }
}
