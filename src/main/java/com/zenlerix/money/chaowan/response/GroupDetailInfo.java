/*
 * The group part of a group detail reply: group name, avatar path and the member count as text
 * (groupConunt is the key the server uses).
 */
package com.zenlerix.money.chaowan.response;

public class GroupDetailInfo {
    //群名称
    private String groupName;
    //群头像
    private String filePath;
    //群人数
    private String groupConunt;

    public String getGroupName() {
        return groupName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGroupConunt() {
        return groupConunt;
    }
}
