/*
 * 访客消息: someone looked at the user's page.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:WhoSeeMeMsg")
public class WhoSeeMeMessage extends ExtraMessage {
}
