/*
 * Stand-in for Alibaba's real-person (liveness) verification SDK (not served by a package
 * registry; its face check needs Alibaba's service). No face check can run here, so every start
 * ends as the user not verified: the listener hears RPResult.AUDIT_NOT on the main thread, the way
 * the SDK reports a verification that was never completed.
 */
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RPVerify {

    /** The SDK's code for a verification the user did not complete. */
    static final String CODE_NOT_VERIFIED = "-1";

    private RPVerify() {
    }

    public static void start(Context context, String verifyToken, final RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(RPResult.AUDIT_NOT, CODE_NOT_VERIFIED, "未认证");
            }
        });
    }
}
