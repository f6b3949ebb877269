/*
 * One user who liked a dynamic (post): the user id and avatar.
 */
package com.zenlerix.money.chaowan.bean;

public class DynamicLikeListBean {
    private String userId;
    private String filePath;

    public String getUserId() {
        return userId;
    }

    public String getFilePath() {
        return filePath;
    }
}
