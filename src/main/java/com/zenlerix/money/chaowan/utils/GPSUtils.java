/*
 * 定位开关工具: whether the device's GPS location is switched on, and a way to the system
 * location settings so the user can switch it on. Screens that pick a place (order address, party
 * address, signing in at a party) check it first.
 */
package com.zenlerix.money.chaowan.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GPSUtils {

    /**
     * 判断GPS是否开启
     */
    public static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 跳转GPS设置页面: tells the user why, then opens the system location settings.
     */
    public static void openGPSSettings(Context context) {
        ToastUtils.showShort("请打开GPS定位");
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有定位设置页面时退到系统设置首页
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.setFlags(intent.getFlags());
            context.startActivity(settings);
        }
    }
}
