/*
 * 即将开始派对: a party the user joined is about to start.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.MessageTag;

@MessageTag("CW:PartyWillSignInMsg")
public class PartyWillSignInMsgMessage extends ExtraMessage {
}
