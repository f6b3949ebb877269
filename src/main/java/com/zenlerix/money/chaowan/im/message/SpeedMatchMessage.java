/*
 * 速配消息: the result of a quick match between two users; extra holds a SpeedMatchMessageBean.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:SpeedMatchMsg")
public class SpeedMatchMessage extends ExtraMessage {

    public static SpeedMatchMessage obtain() {
        return new SpeedMatchMessage();
    }
}
