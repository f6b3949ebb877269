/*
 * 派对待支付: an accepted party invitation waits for payment.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:PartyInvitePayMsg")
public class PartyInvitePayMessage extends ExtraMessage {
}
