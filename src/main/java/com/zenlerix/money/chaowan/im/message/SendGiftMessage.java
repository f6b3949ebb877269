/*
 * 礼物消息: a gift sent in a conversation.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:SendGiftMsg")
public class SendGiftMessage extends ExtraMessage {
}
