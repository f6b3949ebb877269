/*
 * Stand-in for RongCloud IMKit's DefaultLocationPlugin (the SDK is not served by a package
 * registry): sends where the device is (Android's last known location) as a location message.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.message.LocationMessage;

/**
 * Sends the device's last known network or GPS fix at once, with an empty address and no icon; the
 * kit's plugin opens a map to pick a place instead.
 */
public class DefaultLocationPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Context context = extension.getContext();
        Location here = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            here = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (here == null) here = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            here = null;
        }
        if (here == null) {
            Toast.makeText(context, "无法获取当前位置", Toast.LENGTH_SHORT).show();
            return;
        }
        extension.send(LocationMessage.obtain(here.getLatitude(), here.getLongitude(), "", null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
