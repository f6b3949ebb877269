/*
 * The extra of a PartyWillSignInMsgMessage (a party I joined asks me to 签到): the party's id, title and
 * place, parsed from the message's JSON extra.
 */
package com.zenlerix.money.chaowan.im.bean;

public class PartyWillSignInMsgMessageBean {
    private String partyId;
    private String partyTitle;
    private String latitude;
    private String longitude;

    public String getPartyId() {
        return partyId;
    }

    public String getPartyTitle() {
        return partyTitle;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
