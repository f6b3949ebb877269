/*
 * Holds one speed-match message between two users: both user ids, both avatars, a shared interest,
 * a match state and a distance label. It does not extend RealmObject, so it is a plain in-memory
 * object with no primary key and no transaction rules.
 */
package com.zenlerix.money.chaowan.im.bean;

public class SpeedMatchMessageBean {

    /**
     * 用户 Id
     */
    private String userID;
    /**
     * 对方用户头像
     */
    private String toUserPic;
    /**
     * 自己的用户头像
     */
    private String userPic;
    /**
     * 兴趣
     */
    private String interest;
    /**
     * 0.未配对 1.已配对 2.取消配对
     */
    private String mate;
    /**
     * 目标用户的 id
     */
    private String toUserID;

    private String distance; //0.0KM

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

    /**
     * mate is returned as the raw code string, so callers compare it with "0", "1" or "2" as text
     * rather than as numbers.
     */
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
