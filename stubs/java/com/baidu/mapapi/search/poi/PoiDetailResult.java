/*
 * Stand-in for the Baidu map SDK (not served by a package registry): the answer to a place detail
 * search. The stand-in makes no detail searches, so none is ever delivered.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
