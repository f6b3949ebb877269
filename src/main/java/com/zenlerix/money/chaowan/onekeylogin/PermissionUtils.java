/*
 * Asks the system at runtime only for those of the given permissions that are currently denied,
 * all in one request. Permissions already granted never reach the system dialog.
 */
package com.zenlerix.money.chaowan.onekeylogin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * The caller must be on API 23 or later, because requestPermissions exists only from there and
     * nothing in this method checks the running version.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void checkAndRequestPermissions(Activity activity, int requestCode, String... permissionsRequested) {
        final List<String> permissionsToRequest = new ArrayList<>(permissionsRequested.length);
        for (final String permission : permissionsRequested) {
            if (PermissionChecker.checkSelfPermission(activity, permission)
                    == PermissionChecker.PERMISSION_DENIED) {
                permissionsToRequest.add(permission);
            }
        }
        // When every permission is already granted, nothing is requested, so no permission result
        // arrives for this requestCode.
        if (!permissionsToRequest.isEmpty()) {// request permissions
            String[] tempPermissions = new String[permissionsToRequest.size()];
            activity.requestPermissions(permissionsToRequest.toArray(tempPermissions), requestCode);
        }
    }
}
