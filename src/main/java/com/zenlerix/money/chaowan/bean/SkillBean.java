/*
 * One skill row of a profile page; the page declares a list of it but fills its skill row from
 * the detail response's SkillList entries instead, so it holds nothing yet.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 技能
 */
public class SkillBean {
}
