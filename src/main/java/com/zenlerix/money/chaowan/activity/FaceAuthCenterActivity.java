/*
 * 派对这一代的实名认证入口 (发布派对前未认证时打开): 与 ChaoWanAuthCenterActivity 同样取 token,
 * 做活体认证, 通过后上报并记下已实名认证。
 */
package com.zenlerix.money.chaowan.activity;

public class FaceAuthCenterActivity extends ChaoWanAuthCenterActivity {
}
