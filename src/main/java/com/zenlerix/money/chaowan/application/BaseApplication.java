/*
 * The application: keeps the application context for the classes that have no other one
 * (HttpMethods headers, system services), and starts the IM (IMManager) once for the process.
 */
package com.zenlerix.money.chaowan.application;

import android.app.Application;
import android.content.Context;

import com.zenlerix.money.chaowan.im.IMManager;

public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        IMManager.getInstance().init(this);
    }

    public static Context getContext() {
        return context;
    }
}
