/*
 * 邀约信息: an invitation to a party; extra holds an InvitePartyMessageBean.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:InvitePartyMsg")
public class InvitePartyMessage extends ExtraMessage {
}
