/*
 * Stand-in for the Baidu map SDK (not served by a package registry): the answer to an indoor
 * search. The stand-in makes no indoor searches, so none is ever delivered.
 */
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
