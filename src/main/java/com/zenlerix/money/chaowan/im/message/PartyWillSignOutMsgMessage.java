/*
 * 即将结束派对: a party the user joined is about to end.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:PartyWillSignOutMsg")
public class PartyWillSignOutMsgMessage extends ExtraMessage {
}
