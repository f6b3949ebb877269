/*
 * Carries three invite-related Strings, a background value, the code and a URL, each stored and
 * returned unchanged.
 */
package com.zenlerix.money.chaowan.response;

public class MyyInviteCodeResponseData {
    /**
     * inviteBg and inviteUrl are plain text; nothing here parses or validates them before they are
     * returned.
     */
    private String inviteBg;
    private String inviteCode;
    private String inviteUrl;

    public String getInviteBg() {
        return inviteBg;
    }

    public void setInviteBg(String inviteBg) {
        this.inviteBg = inviteBg;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }
}
