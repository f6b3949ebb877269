/*
 * Empty payload class with no fields, getters or setters to fill.
 */
package com.zenlerix.money.chaowan.response;

public class DeleteAppointResponseData {
}
