/*
 * Stand-in for RongCloud IMKit's RongUserInfoManager (the SDK is not served by a package
 * registry): the users and groups the kit knows, by id. On a miss it asks the app's provider,
 * which answers at once or later through RongIM.refreshUserInfoCache / refreshGroupInfoCache.
 */
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private RongIM.GroupInfoProvider groupInfoProvider;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider) {
        groupInfoProvider = provider;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId != null && !users.containsKey(userId) && userInfoProvider != null) {
            setUserInfo(userInfoProvider.getUserInfo(userId));
        }
        return userId == null ? null : users.get(userId);
    }

    public Group getGroupInfo(String groupId) {
        if (groupId != null && !groups.containsKey(groupId) && groupInfoProvider != null) {
            setGroupInfo(groupInfoProvider.getGroupInfo(groupId));
        }
        return groupId == null ? null : groups.get(groupId);
    }

    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            users.put(userInfo.getUserId(), userInfo);
        }
    }

    public void setGroupInfo(Group group) {
        if (group != null && group.getId() != null) {
            groups.put(group.getId(), group);
        }
    }
}
