/*
 * Stand-in backend: group chats and the people one picks for them. Friends (who follow each
 * other), fans (follow me, not followed back) and followings (followed, not following back), each
 * without the members of the group at hand; building a group (its owner, the friends and fans
 * picked as members, the followings picked invited by an invitation card sent through the IM
 * service), inviting, joining on an invitation, the group's detail page, renaming and a new icon
 * (owner), removing members (owner), leaving (a member), dismissing (owner). The IM service is
 * told the members on every change. Groups are kept in ChatApi.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.ChatApi.Group;
import backend.Store.User;

import com.google.gson.Gson;
import com.zenlerix.money.chaowan.im.message.InviteToGroupMessage;

import io.rong.imlib.RongCloud;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupApi {

    private static int nextGroup = 1;

    static void register(BackendServer server) {
        Store store = server.store;
        ChatApi chat = ChatApi.of(server);
        server.route("/api/v2/app/my/myFriends", call -> Map.of("list", people(server, chat, call, true, true)));
        server.route("/api/v2/app/my/myFs", call -> Map.of("list", people(server, chat, call, false, true)));
        server.route("/api/v2/app/my/myGz", call -> Map.of("list", people(server, chat, call, true, false)));
        server.route("/api/v2/app/group/groupInviteMyFriend", call -> Map.of("list", people(server, chat, call, true, true)));
        server.route("/api/v2/app/my/friendsCount", call -> {
            int groups = 0;
            for (Group group : chat.groups.values()) {
                if (group.members.contains(call.user.userId)) groups++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("friendCount", String.valueOf(people(server, chat, call, true, true).size()));
            data.put("fsCount", String.valueOf(people(server, chat, call, false, true).size()));
            data.put("gzCount", String.valueOf(people(server, chat, call, true, false).size()));
            data.put("groupCount", String.valueOf(groups));
            return data;
        });
        server.route("/api/v2/app/my/getUserInfoByUserId", call -> {
            User user = store.user(call.require("userId", "用户不存在"));
            Map<String, Object> data = user.card();
            data.put("isVip", user.vip);
            return data;
        });
        server.route("/api/v2/app/group/onekeyGroupBuilding", call -> {
            List<User> members = users(store, call.param("ids"));
            if (members.isEmpty()) {
                throw new ApiError(500, "请选择好友或粉丝");
            }
            Group group = new Group();
            group.id = "G" + (nextGroup++);
            group.owner = call.user.userId;
            group.type = call.param("type");
            group.icon = call.param("filePath");
            group.members.add(call.user.userId);
            StringBuilder name = new StringBuilder(call.user.nickName);
            for (User user : members) {
                group.members.add(user.userId);
                if (name.length() < 12) name.append("、").append(user.nickName);
            }
            group.name = call.param("groupName").isEmpty() ? name.toString() : call.param("groupName");
            chat.groups.put(group.id, group);
            invite(store, call.user, group, call.param("inviteIds"));
            return Map.of("groupInfo", info(group));
        });
        server.route("/api/v2/app/group/userInviteGroupChat", call -> {
            Group group = member(chat, call);
            for (User user : users(store, call.param("ids"))) {
                group.members.add(user.userId);
            }
            invite(store, call.user, group, call.param("inviteIds"));
            return null;
        });
        server.route("/api/v2/app/group/userJoinGroupChat", call -> {
            Group group = group(chat, call);
            if (!group.invited.remove(call.user.userId) && !group.members.contains(call.user.userId)) {
                throw new ApiError(500, "你没有被邀请加入该群");
            }
            group.members.add(call.user.userId);
            RongCloud.group(group.id, group.members);
            return null;
        });
        server.route("/api/v2/app/group/userGroupDetail", call -> {
            Group group = member(chat, call);
            int size = Math.max(1, number(call.param("pageSize"), 15));
            int from = (Math.max(1, number(call.param("pageNo"), 1)) - 1) * size;
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : new ArrayList<>(group.members).subList(Math.min(from, group.members.size()), Math.min(from + size, group.members.size()))) {
                User user = store.user(id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", id);
                row.put("userHead", user.headPic);
                row.put("nickName", user.nickName);
                row.put("sex", user.sex);
                row.put("age", user.age);
                row.put("isVip", user.vip);
                list.add(row);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("groupName", group.name);
            info.put("filePath", group.icon);
            info.put("groupConunt", String.valueOf(group.members.size()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("groupInfo", info);
            data.put("userType", group.owner.equals(call.user.userId) ? "0" : "1");
            data.put("userGroupDetail", list);
            return data;
        });
        server.route("/api/v2/app/group/updateUserGroup", call -> {
            Group group = owned(chat, call);
            if (!call.param("groupName").isEmpty()) group.name = call.param("groupName");
            if (!call.param("filePath").isEmpty()) group.icon = call.param("filePath");
            return Map.of("groupInfo", info(group));
        });
        server.route("/api/v2/app/group/userQuitGroupChat", call -> {
            Group group = member(chat, call);
            if ("1".equals(call.param("type"))) {
                if (group.owner.equals(call.user.userId)) {
                    throw new ApiError(500, "群主不能退出群聊，可以解散该群");
                }
                group.members.remove(call.user.userId);
            } else {
                owned(chat, call);
                for (User user : users(store, call.param("ids"))) {
                    if (!user.userId.equals(group.owner)) group.members.remove(user.userId);
                }
            }
            RongCloud.group(group.id, group.members);
            return null;
        });
        server.route("/api/v2/app/group/userDismissGroupChat", call -> {
            Group group = owned(chat, call);
            chat.groups.remove(group.id);
            RongCloud.group(group.id, null);
            return null;
        });
    }

    /**
     * The caller's friends (both follow), fans (follow the caller) or followings (the caller
     * follows), without the members of the group named by groupId; remark: the caller's remark
     * for each (setRemark).
     */
    private static List<Map<String, Object>> people(BackendServer server, ChatApi chat, BackendServer.Call call, boolean iFollow, boolean followsMe) {
        Store store = server.store;
        Map<String, String> remarks = PeopleApi.of(server).remarks.getOrDefault(call.user.userId, Map.of());
        Group group = chat.groups.get(call.param("groupId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (User user : store.users.values()) {
            if (user == call.user || (group != null && group.members.contains(user.userId))
                    || call.user.follows.contains(user.userId) != iFollow || user.follows.contains(call.user.userId) != followsMe) {
                continue;
            }
            Map<String, Object> row = user.card();
            row.put("remark", remarks.getOrDefault(user.userId, ""));
            row.put("vip", user.vip);
            list.add(row);
        }
        return list;
    }

    /** Invites the users (comma-separated ids): an invitation card from the inviter to each. */
    private static void invite(Store store, User inviter, Group group, String ids) {
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("sendUserId", inviter.userId);
        extra.put("nickName", inviter.nickName);
        extra.put("userIcon", inviter.headPic);
        extra.put("sex", inviter.sex);
        extra.put("age", inviter.age);
        extra.put("vip", inviter.vip);
        extra.put("groupId", group.id);
        extra.put("groupName", group.name);
        for (User user : users(store, ids)) {
            if (group.members.contains(user.userId)) continue;
            group.invited.add(user.userId);
            InviteToGroupMessage card = new InviteToGroupMessage();
            card.setContent("邀请你加入群聊");
            card.setExtra(new Gson().toJson(extra));
            RongCloud.publish(inviter.userId, Conversation.ConversationType.PRIVATE, user.userId, card);
        }
        RongCloud.group(group.id, group.members);
    }

    private static List<User> users(Store store, String ids) {
        List<User> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) list.add(store.user(id.trim()));
        }
        return list;
    }

    private static Group group(ChatApi chat, BackendServer.Call call) {
        Group group = chat.groups.get(call.require("groupId", "群组不存在"));
        if (group == null) {
            throw new ApiError(500, "群组不存在");
        }
        return group;
    }

    private static Group member(ChatApi chat, BackendServer.Call call) {
        Group group = group(chat, call);
        if (!group.members.contains(call.user.userId)) {
            throw new ApiError(500, "你不在该群组中");
        }
        return group;
    }

    private static Group owned(ChatApi chat, BackendServer.Call call) {
        Group group = group(chat, call);
        if (!group.owner.equals(call.user.userId)) {
            throw new ApiError(500, "只有群主可以操作");
        }
        return group;
    }

    static Map<String, Object> info(Group group) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", group.id);
        info.put("name", group.name);
        info.put("icon", group.icon);
        return info;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
