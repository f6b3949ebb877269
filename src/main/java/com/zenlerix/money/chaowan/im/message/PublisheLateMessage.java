/*
 * 晚到迟到消息: a party member says they will be late; extra holds the party and the member.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:PublisheLateMsg")
public class PublisheLateMessage extends ExtraMessage {
}
