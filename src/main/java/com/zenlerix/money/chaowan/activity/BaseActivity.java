/*
 * Provides the base class that the app's screens extend. In onCreate it sets up the status bar and
 * registers the activity with ActivityManagerUtils, and onDestroy unregisters it.
 * attachBaseContext wraps the context with Calligraphy before any view inflation.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

import java.util.ArrayList;

import rx.Subscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends FragmentActivity {

    protected ActivityManagerUtils activityManager = ActivityManagerUtils.getInstance();
    private LoadingDailog loadingDailog;
    /**
     * Lets subclasses collect subscriptions so they can be unsubscribed as a group.
     */
    protected ArrayList<Subscription> rxBusList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        // The fallback color is applied only when the dark-theme call returns false.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        activityManager.addActivity(this);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Skips null entries and entries that are already unsubscribed, and unsubscribes the rest in
     * list order.
     */
    private void clearSubscription(){
        Subscription rxSubscription;
        for(int i = 0; i < rxBusList.size(); i++) {
            rxSubscription = rxBusList.get(i);
            if(rxSubscription != null && !rxSubscription.isUnsubscribed()) {
                rxSubscription.unsubscribe();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscription();
        activityManager.removeActivity(this);

    }

}
