/*
 * The extra of a PartyWillSignOutMsgMessage (a party I joined asks me to 签退): the same party id, title and
 * place as PartyWillSignInMsgMessageBean's, parsed from the message's JSON extra.
 */
package com.zenlerix.money.chaowan.im.bean;

public class PartyWillSignOutMsgMessageBean extends PartyWillSignInMsgMessageBean {
}
