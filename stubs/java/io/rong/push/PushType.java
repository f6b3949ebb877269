/*
 * Stand-in for RongCloud push's PushType (the SDK is not served by a package registry): the
 * channel a push came through.
 */
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, VIVO, OPPO
}
