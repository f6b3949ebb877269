/*
 * 邀请函失效消息: a party application no longer valid; extra holds an UnSignApplyForPartyMessageBean.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:UnSignApplyForPartyMsg")
public class UnSignApplyForPartyMessage extends ExtraMessage {
}
