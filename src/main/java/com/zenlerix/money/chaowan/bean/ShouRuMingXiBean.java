/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.zenlerix.money.chaowan.bean;

public class ShouRuMingXiBean {
}
