/*
 * 动态通知: a like or comment on the user's moment.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:DongTaiNotificationMsg")
public class DongTaiNotificationMessage extends ExtraMessage {
}
