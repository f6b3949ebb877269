/*
 * Carries the data for one speed-match pairing between two users: each side has its own ID and
 * picture field, plus shared distance, interest and mate values, all as unvalidated strings.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 极速匹配
 */

public class SpeedMatchExtraBean {

    /**
     * Fields come in pairs, userID with userPic and toUserID with toUserPic; nothing ties an ID to
     * its picture, so swapping the two sides means calling both setters of each pair.
     */
    private String userID;
    private String toUserID;
    private String distance;
    private String userPic;
    private String toUserPic;
    private String interest;
    private String mate;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToUserPic() {
        return toUserPic;
    }

    public void setToUserPic(String toUserPic) {
        this.toUserPic = toUserPic;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMate() {
        return mate;
    }

    public void setMate(String mate) {
        this.mate = mate;
    }

    public String getToUserID() {
        return toUserID;
    }

    public void setToUserID(String toUserID) {
        this.toUserID = toUserID;
    }
}
