/*
 * Stand-in for RongCloud's MediaMessageContent (the SDK is not served by a package registry): a
 * message body that carries a file, by its local uri (in this process no upload is needed).
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }
}
