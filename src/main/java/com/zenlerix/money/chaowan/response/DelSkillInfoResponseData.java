/*
 * Payload type with no fields, so none of the body's contents are kept here.
 */
package com.zenlerix.money.chaowan.response;

public class DelSkillInfoResponseData {
}
