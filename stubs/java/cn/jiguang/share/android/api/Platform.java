/*
 * Stand-in for the JShare SDK (not served by a package registry): the platform a callback is
 * about, and the share-type constants for sharing a text or an image.
 */
package cn.jiguang.share.android.api;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;

    Platform() {
    }
}
