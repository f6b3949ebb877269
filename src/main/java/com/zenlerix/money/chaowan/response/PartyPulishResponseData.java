/*
 * Declares no fields or methods, so instances carry no values.
 */
package com.zenlerix.money.chaowan.response;

public class PartyPulishResponseData {
}
