/*
 * 邀请函申请消息: an application to a party; extra holds a SignApplyForPartyMessageBean.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:SignApplyForPartyMsg")
public class SignApplyForPartyMessage extends ExtraMessage {
}
