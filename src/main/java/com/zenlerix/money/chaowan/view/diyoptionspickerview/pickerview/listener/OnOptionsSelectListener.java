/*
 * The app's own wheel picker: called when the user confirms an options picker, with the
 * selected index of each wheel (0 for wheels that are not shown).
 */
package com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
