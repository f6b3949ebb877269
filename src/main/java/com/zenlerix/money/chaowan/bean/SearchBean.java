package com.zenlerix.money.chaowan.bean;

/**
 * 搜索记录
 */

public class SearchBean {
}
