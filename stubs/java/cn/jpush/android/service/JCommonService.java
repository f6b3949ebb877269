/*
 * Stand-in for the JPush/JCore SDK (not served by a package registry): the base of the app's
 * common push service. There is no push connection here, so the service does no work and offers
 * no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
