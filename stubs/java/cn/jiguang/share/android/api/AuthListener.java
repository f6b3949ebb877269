/*
 * Stand-in for the JShare SDK (not served by a package registry): callbacks for authorisation,
 * user-info and remove-authorisation requests made through JShareInterface.
 */
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponseInfo;

public interface AuthListener {

    void onComplete(Platform platform, int action, BaseResponseInfo data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
