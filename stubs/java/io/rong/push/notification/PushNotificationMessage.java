/*
 * Stand-in for RongCloud push's PushNotificationMessage (the SDK is not served by a package
 * registry): what a push notification says and which conversation it is about.
 */
package io.rong.push.notification;

import java.io.Serializable;

public class PushNotificationMessage implements Serializable {
    private String targetId;
    private String pushContent;

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }
}
