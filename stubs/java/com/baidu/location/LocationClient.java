/*
 * Stand-in for the Baidu location SDK (not served by a package registry). It makes no network
 * calls of its own: start() takes Android's last known location (GPS provider first when the
 * option opens GPS, then the network provider) and reports it on the main thread to every
 * registered listener as a BDLocation of type 161, or of type 62 with zero coordinates when the
 * device knows no location. When the option asks for an address, city, province and address line
 * come from android.location.Geocoder if it answers, else they are empty. With a scan span of
 * 1000 ms or more the fix is repeated at that interval until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** Bumped on every start() and stop() so that results of an earlier run are dropped. */
    private int run;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final int thisRun = ++run;
        mainHandler.post(() -> locate(thisRun));
    }

    public void stop() {
        started = false;
        run++;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void locate(final int thisRun) {
        if (!isCurrent(thisRun)) {
            return;
        }
        final Location location = lastKnownLocation();
        if (location == null) {
            deliver(thisRun, new BDLocation(BDLocation.TypeCriteriaException, 0, 0, "", "", ""));
            return;
        }
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        if (!option.isNeedAddress || !Geocoder.isPresent()) {
            deliver(thisRun, new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, "", "", ""));
            return;
        }
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                geocoder.getFromLocation(lat, lng, 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        mainHandler.post(() -> deliver(thisRun, withAddress(lat, lng, addresses)));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        mainHandler.post(() -> deliver(thisRun, withAddress(lat, lng, null)));
                    }
                });
            } catch (Exception e) {
                deliver(thisRun, withAddress(lat, lng, null));
            }
        } else {
            // The blocking look-up runs off the main thread; the result is reported on it.
            new Thread(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(lat, lng, 1);
                } catch (Exception ignored) {
                    // No answer: the fix is reported without an address.
                }
                final List<Address> found = addresses;
                mainHandler.post(() -> deliver(thisRun, withAddress(lat, lng, found)));
            }, "LocationClient-geocoder").start();
        }
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission for, or no such, provider: try the next one.
            }
        }
        return null;
    }

    private static BDLocation withAddress(double lat, double lng, List<Address> addresses) {
        if (addresses == null || addresses.isEmpty() || addresses.get(0) == null) {
            return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, "", "", "");
        }
        Address address = addresses.get(0);
        String line;
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            line = address.getAddressLine(0);
        } else {
            StringBuilder sb = new StringBuilder();
            for (String part : new String[] {address.getAdminArea(), address.getLocality(),
                    address.getSubLocality(), address.getThoroughfare(), address.getSubThoroughfare()}) {
                if (part != null) {
                    sb.append(part);
                }
            }
            line = sb.toString();
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, line,
                address.getLocality(), address.getAdminArea());
    }

    private void deliver(final int thisRun, BDLocation result) {
        if (!isCurrent(thisRun)) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            if (!isCurrent(thisRun)) {
                return;
            }
            listener.onReceiveLocation(result);
        }
        if (isCurrent(thisRun) && option.scanSpan >= 1000) {
            mainHandler.postDelayed(() -> locate(thisRun), option.scanSpan);
        }
    }

    private boolean isCurrent(int thisRun) {
        return started && thisRun == run;
    }
}
