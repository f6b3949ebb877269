/*
 * 邀请入群消息: an invitation into a group; extra holds the group.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:InviteToGroupMsg")
public class InviteToGroupMessage extends ExtraMessage {
}
