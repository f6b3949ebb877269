/*
 * Stand-in for the Baidu location SDK (not served by a package registry): the listener type a
 * LocationClient reports each location fix to, on the main thread.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
