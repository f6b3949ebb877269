/*
 * The application: keeps the application context for the classes that have no other one
 * (HttpMethods headers, system services).
 */
package com.zenlerix.money.chaowan.application;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
