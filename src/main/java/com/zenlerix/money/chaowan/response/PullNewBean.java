/*
 * The pull-new part of a reply. No field of it is read by the app yet, so it declares no fields or
 * methods and an instance carries no data.
 */
package com.zenlerix.money.chaowan.response;

public class PullNewBean {
}
