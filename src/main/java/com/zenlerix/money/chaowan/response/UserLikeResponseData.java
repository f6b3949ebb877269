/*
 * Holds a single likeCount string, returned unchanged and null when unset.
 */
package com.zenlerix.money.chaowan.response;

public class UserLikeResponseData {
    private String likeCount;

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
