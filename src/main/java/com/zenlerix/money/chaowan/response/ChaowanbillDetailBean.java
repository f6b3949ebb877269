/*
 * One bill list entry. No field of it is read by the app yet, so it declares no fields or methods
 * and an instance carries no data.
 */
package com.zenlerix.money.chaowan.response;

public class ChaowanbillDetailBean {
}
