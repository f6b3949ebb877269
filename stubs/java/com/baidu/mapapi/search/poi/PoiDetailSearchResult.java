/*
 * Stand-in for the Baidu map SDK (not served by a package registry): the answer to a detail
 * search by place ids, with its status code. The stand-in makes no detail searches, so none is
 * ever delivered.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {

    public int status;
}
