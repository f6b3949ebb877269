/*
 * One withdrawal record. The app reads none of its fields, so it declares none. Serializable
 * because the details screen hands it on through a Bundle.
 */
package com.zenlerix.money.chaowan.bean;

import java.io.Serializable;

public class WithDrawDetailsBean implements Serializable {
}
