/*
 * 动态通知: a like or comment on the user's moment. Not kept in a conversation: the main screen
 * counts it on the moments tab's badge.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "CW:DongTaiNotificationMsg", flag = MessageTag.NONE)
public class DongTaiNotificationMessage extends ExtraMessage {
}
