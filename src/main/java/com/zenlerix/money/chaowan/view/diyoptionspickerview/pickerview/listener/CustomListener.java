/*
 * The app's own wheel picker: handed the inflated custom layout of a picker, to wire its own
 * confirm / cancel views to returnData() and dismiss().
 */
package com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
