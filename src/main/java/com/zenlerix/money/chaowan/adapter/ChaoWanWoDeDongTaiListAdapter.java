/*
 * Declares an empty adapter class with no fields, constructors or methods.
 */
package com.zenlerix.money.chaowan.adapter;

public class ChaoWanWoDeDongTaiListAdapter {
}
