/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.zenlerix.money.chaowan.bean;

public class PingLunBean {
}
