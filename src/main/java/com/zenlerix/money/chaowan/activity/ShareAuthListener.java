/*
 * Share-SDK authorization callback that writes one debug log line under the tag "TTT" on complete,
 * error or cancel and ignores the platform, action and result data.
 */
package com.zenlerix.money.chaowan.activity;

import android.util.Log;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;

class ShareAuthListener implements AuthListener {

    @Override
    public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
        Log.d("TTT", "完成取消");
    }

    @Override
    public void onError(Platform platform, int action, int errCode, Throwable error) {
        Log.d("TTT", "错误取消");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.d("TTT", "取消");
    }
}
