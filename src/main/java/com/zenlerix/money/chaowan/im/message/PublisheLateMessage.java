/*
 * 晚到迟到消息: the party's publisher is late; extra holds the party and the publisher.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:PublisheLateMsg")
public class PublisheLateMessage extends ExtraMessage {
}
