/*
 * An empty class with no fields, no methods and no superclass besides Object, so its instances
 * carry no data.
 */
package com.zenlerix.money.chaowan.response;

public class MySkillResponse {
}
