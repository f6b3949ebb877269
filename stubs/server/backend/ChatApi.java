/*
 * Stand-in backend: the endpoints of the chat tab and of quick match. Whether one may chat with
 * someone (isChat: a VIP may chat with anyone, others with a friend, who follows them back, and a
 * player with the buyer of one of their paid orders; the rest are told to open VIP), a user's chat
 * profile (getUserInfoById, in SessionApi), a group's name and icon (getGroupDetail; groups are
 * kept here, ChatApi.of(server)), the VIP flag (isVip), and quick match: how many are online
 * (userOnlinePairNum) and the match itself (userOnlinePair, VIP only): an online user other than
 * the caller, the opposite sex first, then the nearest.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.Skill;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ChatApi {

    /** A chat group: its owner, its members and the users invited into it, by user id. */
    public static class Group {
        public String id;
        public String name = "";
        public String icon = "";
        public String owner = "";
        /** onekeyGroupBuilding's type: "3" a group of friends, "0" / "1" a broker's team of brokers / users. */
        public String type = "";
        public Set<String> members = new LinkedHashSet<>();
        public Set<String> invited = new LinkedHashSet<>();
    }

    private static final Map<BackendServer, ChatApi> APIS = new WeakHashMap<>();

    public final Map<String, Group> groups = new LinkedHashMap<>();

    /** The chat state of this server. */
    public static synchronized ChatApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        ChatApi api = new ChatApi();
        synchronized (ChatApi.class) {
            APIS.put(server, api);
        }
        Store store = server.store;
        server.route("/api/v2/app/other/isChat", call -> {
            User other = store.user(call.require("toUserId", "用户不存在"));
            if (other == call.user) {
                throw new ApiError(500, "不能和自己聊天");
            }
            boolean friends = call.user.follows.contains(other.userId) && other.follows.contains(call.user.userId);
            boolean customer = false;
            for (OrderApi.Order order : OrderApi.of(server).orders) {
                customer |= order.toUserId.equals(call.user.userId) && order.userId.equals(other.userId)
                        && !OrderApi.STATUS_UNPAID.equals(order.status);
            }
            if (!"1".equals(call.user.vip) && !friends && !customer) {
                throw new ApiError(500, "开通会员后才能与对方聊天");
            }
            return null;
        });
        server.route("/api/v2/app/group/userGroupDetailList", call -> {
            Group group = api.groups.get(call.require("groupId", "群组不存在"));
            if (group == null) {
                throw new ApiError(500, "群组不存在");
            }
            if (!group.members.contains(call.user.userId) && !group.invited.contains(call.user.userId)) {
                throw new ApiError(500, "你不在该群组中");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", group.id);
            info.put("name", group.name);
            info.put("icon", group.icon);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("groupCount", String.valueOf(group.members.size()));
            data.put("groupInfo", info);
            return data;
        });
        server.route("/api/v2/app/other/isVip", call -> Map.of("isVip", call.user.vip));
        // 在线速配人数：有会话（已登录）的用户
        server.route("/api/v2/app/other/userOnlinePairNum", call -> String.valueOf(online(store, null).size()));
        server.route("/api/v2/app/other/userOnlinePair", call -> {
            if (!"1".equals(call.user.vip)) {
                throw new ApiError(500, "开通VIP后才能使用在线速配");
            }
            List<User> candidates = online(store, call.user);
            if (!call.param("latitude").isEmpty()) call.user.latitude = call.param("latitude");
            if (!call.param("longitude").isEmpty()) call.user.longitude = call.param("longitude");
            candidates.sort(Comparator.comparing((User u) -> call.user.sex.isEmpty() || u.sex.equals(call.user.sex))
                    .thenComparingDouble(u -> km(call.user, u)));
            if (candidates.isEmpty()) {
                throw new ApiError(500, "暂时没有在线的人，请稍后再试");
            }
            User match = candidates.get(0);
            Map<String, Object> data = match.card();
            data.put("realPersonAuth", match.realPersonAuth);
            data.put("isVip", match.vip);
            double km = km(call.user, match);
            data.put("distanceShow", km == Double.MAX_VALUE ? "" : String.format(java.util.Locale.US, "%.2fkm", km));
            List<Skill> skills = store.skillsOf(match.userId);
            Skill skill = skills.isEmpty() ? null : skills.get(0);
            data.put("skillType", skill == null ? match.interest : skill.skillType);
            data.put("serverTime", skill == null ? "" : skill.serviceTime);
            data.put("amount", skill == null ? "" : skill.amount);
            data.put("lable", skill == null ? "" : skill.lable);
            return data;
        });
    }

    /** Users with a session (logged in), but the given one. */
    private static List<User> online(Store store, User except) {
        List<User> list = new ArrayList<>();
        for (User user : store.users.values()) {
            if (!user.token.isEmpty() && user != except) list.add(user);
        }
        return list;
    }

    /** Kilometres between two users' last positions; MAX_VALUE while either is unknown. */
    static double km(User a, User b) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(a.latitude));
            double lat2 = Math.toRadians(Double.parseDouble(b.latitude));
            double dLng = Math.toRadians(Double.parseDouble(b.longitude) - Double.parseDouble(a.longitude));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}
