/*
 * Reacts to push notifications from the IM library's push service. When one arrives with the RONG
 * push type, it starts the main screen and returns true. For any other type it returns false.
 */
package com.zenlerix.money.chaowan.im;

import android.content.Context;
import android.content.Intent;

import com.zenlerix.money.chaowan.activity.MainUIActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 自定义推送监听
 */
public class CustomPushMessageReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType,
                                                final PushNotificationMessage message) {
        if (pushType == PushType.RONG) {
            Intent intent = new Intent(context, MainUIActivity.class);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType,
                                                PushNotificationMessage message) {
        // Clicks are never consumed here, and every push type returns false.
        return false;
    }
}
