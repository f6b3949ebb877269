/*
 * Stand-in for the JShare SDK (not served by a package registry): the name of the WeChat
 * (friend chat) platform, passed to JShareInterface.
 */
package cn.jiguang.share.wechat;

public final class Wechat {

    public static final String Name = "Wechat";

    private Wechat() {
    }
}
