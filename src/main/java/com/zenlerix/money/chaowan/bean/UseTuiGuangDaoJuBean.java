package com.zenlerix.money.chaowan.bean;

/**
 * 使用推广道具
 */

public class UseTuiGuangDaoJuBean {
}
