/*
 * Stand-in for the JShare SDK (not served by a package registry). WeChat is not installed here,
 * so nothing is ever authorised: authorize, getUserInfo and share report onError on the main
 * thread with a "WeChat not installed" error, isAuthorize answers false, and removeAuthorize
 * (there being nothing to remove) reports onComplete.
 */
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

public final class JShareInterface {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_REMOVE_AUTHORIZING = 7;
    private static final int ACTION_USER_INFO = 8;
    private static final int ACTION_SHARE = 9;

    /** Error code reported when the platform's client app is not installed. */
    private static final int ERROR_CLIENT_NOT_INSTALLED = 1;
    private static final String NOT_INSTALLED_MESSAGE = "未安装微信";

    private JShareInterface() {
    }

    public static boolean isAuthorize(String platformName) {
        return false;
    }

    public static void authorize(String platformName, AuthListener listener) {
        authError(platformName, ACTION_AUTHORIZING, listener);
    }

    public static void getUserInfo(String platformName, AuthListener listener) {
        authError(platformName, ACTION_USER_INFO, listener);
    }

    public static void removeAuthorize(String platformName, AuthListener listener) {
        if (listener == null) {
            return;
        }
        final Platform platform = new Platform();
        onMainThread(() -> listener.onComplete(platform, ACTION_REMOVE_AUTHORIZING, null));
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        if (listener == null) {
            return;
        }
        final Platform platform = new Platform();
        onMainThread(() -> listener.onError(platform, ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                new IllegalStateException(NOT_INSTALLED_MESSAGE)));
    }

    private static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void authError(String platformName, int action, AuthListener listener) {
        if (listener == null) {
            return;
        }
        final Platform platform = new Platform();
        onMainThread(() -> listener.onError(platform, action, ERROR_CLIENT_NOT_INSTALLED,
                new IllegalStateException(NOT_INSTALLED_MESSAGE)));
    }
}
