/*
 * Holds four counts, friendCount, fsCount, gzCount and groupCount, each kept as a String that the
 * caller must parse before any arithmetic.
 */
package com.zenlerix.money.chaowan.response;

public class FriendsCountResponseData {
    /**
     * A null here means the value was never set; Integer.parseInt throws on null, so check first.
     */
    private String friendCount;

    private String fsCount;

    private String gzCount;

    private String groupCount;

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public String getFriendCount() {
        return friendCount;
    }

    public String getFsCount() {
        return fsCount;
    }

    public String getGzCount() {
        return gzCount;
    }

    public void setFriendCount(String friendCount) {
        this.friendCount = friendCount;
    }

    public void setFsCount(String fsCount) {
        this.fsCount = fsCount;
    }

    public void setGzCount(String gzCount) {
        this.gzCount = gzCount;
    }
}
