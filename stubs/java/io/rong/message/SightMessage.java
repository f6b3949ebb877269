/*
 * Stand-in for RongCloud's SightMessage (the SDK is not served by a package registry): a short
 * video.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

@MessageTag("RC:SightMsg")
public class SightMessage extends MediaMessageContent {

    public static SightMessage obtain(Uri localUrl, int duration) {
        SightMessage message = new SightMessage();
        message.setLocalPath(localUrl);
        return message;
    }
}
