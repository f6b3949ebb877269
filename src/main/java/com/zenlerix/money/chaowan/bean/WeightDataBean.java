/*
 * One row of the weight wheel on the profile editor, e.g. "50kg": the same row as WeightBean.
 */
package com.zenlerix.money.chaowan.bean;

public class WeightDataBean extends WeightBean {
}
