/*
 * One row of the height wheel on the profile editor, e.g. "165cm": the same row as HeightBean.
 */
package com.zenlerix.money.chaowan.bean;

public class HeightDataBean extends HeightBean {
}
