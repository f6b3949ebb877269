/*
 * 群红包消息: a red packet sent in a group; extra holds the packet.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:RedPacketMsg")
public class RedPacketMessage extends ExtraMessage {

    public static RedPacketMessage obtain() {
        return new RedPacketMessage();
    }
}
