/*
 * Stand-in for the JShare SDK (not served by a package registry): the base type of the data an
 * AuthListener receives on completion.
 */
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
}
