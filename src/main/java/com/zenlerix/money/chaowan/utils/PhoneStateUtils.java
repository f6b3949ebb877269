/*
 * Identifies the device for the backend: a device id kept in the app's preferences (made once),
 * and the Wi-Fi MAC address the hardware reports.
 */
package com.zenlerix.money.chaowan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlerix.money.chaowan.application.BaseApplication;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class PhoneStateUtils {

    /**
     * 设备ID：首次生成后保存，之后保持不变
     */
    public static String getDeviceid() {
        // Uses the application context, so it works before any screen exists. Clearing the app's
        // data removes the stored id, and a new one is made on the next call.
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        String deviceId = sp.getString("deviceId", "");
        if (deviceId.isEmpty()) {
            // Removing the dashes from a random UUID leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is stored before it is returned.
            sp.edit().putString("deviceId", deviceId).commit();
        }
        return deviceId;
    }

    /**
     * 读取 wlan0 的 MAC 地址，取不到时返回空字符串
     */
    public static String getMacFromHardware() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read, ignoring case; all other interfaces are
                // skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                // An interface with no hardware address gives an empty string.
                if (macBytes == null) return "";
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon. Deleting the
                    // trailing colon then gives text such as 12:34:56:78:9A:BC.
                    res.append(String.format("%02X:", b));
                }
                if (res.length() > 0) res.deleteCharAt(res.length() - 1);
                return res.toString();
            }
        } catch (Exception ignored) {
        }
        // Also reached when no wlan0 exists, or when listing interfaces throws (including a null
        // list passed to Collections.list).
        return "";
    }
}
