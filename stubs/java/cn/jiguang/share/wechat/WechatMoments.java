/*
 * Stand-in for the JShare SDK (not served by a package registry): the name of the WeChat Moments
 * platform, passed to JShareInterface.
 */
package cn.jiguang.share.wechat;

public final class WechatMoments {

    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
