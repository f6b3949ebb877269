/*
 * Stand-in backend: the party era's messages and friends tabs. Notifications about my moments
 * (dynamicMsg: others' comments and likes on my moments, newest moment first, its comments
 * newest first, then its likers) and my group chats (userGroupChatList: the groups I am a member
 * of).
 */
package backend;

import backend.Store.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PartyFriendsApi {

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("/api/v2/app/index/dynamicMsg", call -> {
            PeopleApi people = PeopleApi.of(server);
            List<PlayerApi.Moment> all = PlayerApi.of(server).moments;
            List<Object> rows = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                PlayerApi.Moment m = all.get(i);
                if (!m.userId.equals(call.user.userId) || people.deleted.contains(m)) continue;
                List<PeopleApi.Comment> comments = people.commentsOf(m);
                for (int j = comments.size() - 1; j >= 0; j--) {
                    PeopleApi.Comment c = comments.get(j);
                    if (!c.fromUserId.equals(call.user.userId)) {
                        rows.add(msg(store.user(c.fromUserId), m, i, c.content, PeopleApi.time(c.time)));
                    }
                }
                for (String liker : people.momentLikes.getOrDefault(m, new HashSet<>())) {
                    if (!liker.equals(call.user.userId)) rows.add(msg(store.user(liker), m, i, "赞了你的动态", ""));
                }
            }
            call.params.putIfAbsent("current", call.param("pageNo"));
            call.params.putIfAbsent("size", call.param("pageSize"));
            return Map.of("myDynamicMsgList", PeopleApi.page(rows, call));
        });
        server.route("/api/v2/app/group/userGroupChatList", call -> {
            List<Object> rows = new ArrayList<>();
            for (ChatApi.Group group : ChatApi.of(server).groups.values()) {
                if (group.members.contains(call.user.userId)) {
                    rows.add(Map.of("groupId", group.id, "groupName", group.name, "filePath", group.icon));
                }
            }
            return Map.of("userGroupChatList", rows);
        });
    }

    /** A notification row (DongTaiXiaoXiListBean): who, on which moment, what. */
    private static Map<String, Object> msg(User from, PlayerApi.Moment m, int index, String content, String time) {
        Map<String, Object> row = new LinkedHashMap<>(from.card());
        row.put("dynamicId", String.valueOf(index + 1));
        row.put("filePath", from.headPic);
        row.put("isVip", from.vip);
        row.put("content", content);
        row.put("publishTime", time);
        row.put("type", m.video ? "2" : m.media.isEmpty() ? "3" : "1");
        row.put("img", m.video || m.media.isEmpty() ? "" : m.media.get(0));
        row.put("videoUrl", m.video ? m.media.get(0) : "");
        return row;
    }
}
