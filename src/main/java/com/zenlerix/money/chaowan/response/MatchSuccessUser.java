/*
 * The user found by a speed match: user id, avatar path, interest text, distance and the match
 * percentage (mate), all as strings.
 */
package com.zenlerix.money.chaowan.response;

public class MatchSuccessUser {
    private String userId;
    //头像
    private String filePath;
    //兴趣
    private String interest;
    //距离
    private String distance;
    //匹配度
    private String mate;

    public String getUserId() {
        return userId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getInterest() {
        return interest;
    }

    public String getDistance() {
        return distance;
    }

    public String getMate() {
        return mate;
    }
}
