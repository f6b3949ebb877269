package com.zenlerix.money.chaowan.bean;

/**
 * 我的足迹
 */

public class WoDeZuJiBean {
}
