/*
 * Logs a failed request, then shows exactly one short toast, picked by the first branch whose
 * exception class matches.
 */
package com.zenlerix.money.chaowan.utils;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 网络请求失败时的统一处理：按异常类型提示用户
 */
public class ExceptionUtils {

    public static void onError(Throwable e) {
        Log.e("ExceptionUtils", "request failed", e);
        if (e instanceof SocketTimeoutException) {
            ToastUtils.showShort("网络连接超时，请稍后重试");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ToastUtils.showShort("网络连接失败，请检查网络");
        } else if (e instanceof HttpException) {
            ToastUtils.showShort("服务器异常，请稍后重试");
        } else {
            // Any other throwable, and also null (for which instanceof is always false), gets the
            // generic message.
            ToastUtils.showShort("请求失败，请稍后重试");
        }
    }
}
