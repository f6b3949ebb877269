/*
 * One group chat of the user: group id, name and avatar path, as strings.
 */
package com.zenlerix.money.chaowan.response;

public class UserGroupChatListBean {
    private String groupId;
    //群名称
    private String groupName;
    //群头像
    private String filePath;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFilePath() {
        return filePath;
    }
}
