/*
 * One wallet entry of the wallet list. The app reads none of its fields, so it declares none.
 */
package com.zenlerix.money.chaowan.bean;

public class GetAllWalletListBean {
}
