/*
 * Stand-in for the JShare SDK (not served by a package registry): the platform a callback is
 * about, and the share-type constant for sharing an image.
 */
package cn.jiguang.share.android.api;

public class Platform {

    public static final int SHARE_IMAGE = 2;

    Platform() {
    }
}
