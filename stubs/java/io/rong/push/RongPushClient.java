/*
 * Stand-in for RongCloud push's RongPushClient (the SDK is not served by a package registry): keeps
 * the vendor push configuration; no vendor push service is reachable here.
 */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
