/*
 * Creates a WeChat API handle through WXAPIFactory at construction and holds it in a final field.
 */
package com.zenlerix.money.chaowan.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享: 打开页面时取到微信的接口
 */
public class WXShare {

    private final IWXAPI api;

    public WXShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    }
}
