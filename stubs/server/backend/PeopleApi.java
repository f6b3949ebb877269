/*
 * Stand-in backend: the party era's people. Nearby people (indexUsers: the other sex, by
 * distance from the stored positions, nearest first, with the online / VIP / verified filters,
 * paged by current and size); a user's profile (index/userDetail), which records the visit; and
 * the visits both ways (whoSeeMe: who opened my profile, iSeeWho: whose I opened), latest first;
 * search (indexsearChUsers) by a part of the nickname, or by age, height and weight ranges (a user
 * with no value for a range does not match it).
 */
package backend;

import backend.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PeopleApi {

    /** One opening of a profile: who opened whose, when. */
    static class Visit {
        String viewer, viewed;
        long time;
    }

    private final List<Visit> visits = new ArrayList<>();

    static void register(BackendServer server) {
        PeopleApi api = new PeopleApi();
        Store store = server.store;
        server.route("/api/v2/app/index/indexUsers", call -> {
            here(call);
            List<User> list = new ArrayList<>();
            for (User user : store.users.values()) {
                if (user == call.user || !"1".equals(user.enabled)) continue;
                if (!call.param("sex").isEmpty() && call.param("sex").equals(user.sex)) continue;
                if ("1".equals(call.param("isOnline")) && user.token.isEmpty()) continue;
                if ("1".equals(call.param("isVip")) && !"1".equals(user.vip)) continue;
                if ("1".equals(call.param("isAuth")) && !"1".equals(user.realPersonAuth)) continue;
                list.add(user);
            }
            list.sort(Comparator.comparingDouble(u -> ChatApi.km(call.user, u)));
            List<Object> rows = new ArrayList<>();
            for (User user : page(list, call)) {
                Map<String, Object> row = person(call.user, user);
                row.put("city", user.city);
                row.put("isAuth", user.realPersonAuth);
                row.put("online", user.token.isEmpty() ? "" : "在线");
                rows.add(row);
            }
            return Map.of("list", rows);
        });
        server.route("/api/v2/app/index/userDetail", call -> {
            here(call);
            User user = store.user(call.require("userId", "用户不存在"));
            if (user != call.user) {
                Visit visit = new Visit();
                visit.viewer = call.user.userId;
                visit.viewed = user.userId;
                visit.time = System.currentTimeMillis();
                synchronized (api.visits) {
                    api.visits.removeIf(v -> v.viewer.equals(visit.viewer) && v.viewed.equals(visit.viewed));
                    api.visits.add(0, visit);
                }
            }
            Map<String, Object> data = person(call.user, user);
            data.put("height", user.height);
            data.put("weight", user.bodyWeight);
            data.put("constellation", user.constellation);
            data.put("isAuth", user.realPersonAuth);
            data.put("concernStatus", call.user.follows.contains(user.userId) ? "1" : "0");
            data.put("online", user.token.isEmpty() ? "0" : "1");
            data.put("isBlack", "0");
            data.put("likeStatus", "0");
            data.put("likeCount", "0");
            data.put("loseAppointCount", "0");
            data.put("miyuValueRank", "0");
            data.put("vipLevel", user.vip);
            List<Object> photos = new ArrayList<>();
            for (String photo : user.photos) photos.add(Map.of("url", photo));
            data.put("myPhotos", photos);
            data.put("interestNameList", new ArrayList<>());
            data.put("interestCodeList", new ArrayList<>());
            return data;
        });
        server.route("/api/v2/app/index/indexsearChUsers", call -> {
            boolean byName = "1".equals(call.param("isNickName"));
            String name = byName ? call.require("nickName", "请输入昵称") : "";
            List<Object> rows = new ArrayList<>();
            List<User> found = new ArrayList<>();
            for (User user : store.users.values()) {
                if (user == call.user || user.nickName.isEmpty()) continue;
                if (!call.param("sex").isEmpty() && !call.param("sex").equals(user.sex)) continue;
                if (byName ? user.nickName.contains(name) : within(user.age, call, "sAge", "eAge")
                        && within(user.height, call, "sHeight", "eHeight") && within(user.bodyWeight, call, "sBodyWeight", "eBodyWeight")) {
                    found.add(user);
                }
            }
            for (User user : page(found, call)) {
                Map<String, Object> row = person(call.user, user);
                row.put("height", user.height);
                rows.add(row);
            }
            return Map.of("list", rows);
        });
        server.route("/api/v2/app/index/whoSeeMe", call -> api.visits(store, call, true));
        server.route("/api/v2/app/index/iSeeWho", call -> api.visits(store, call, false));
    }

    private Map<String, Object> visits(Store store, BackendServer.Call call, boolean toMe) {
        List<Object> rows = new ArrayList<>();
        List<Visit> mine = new ArrayList<>();
        synchronized (visits) {
            for (Visit v : visits) {
                if ((toMe ? v.viewed : v.viewer).equals(call.user.userId)) mine.add(v);
            }
        }
        for (Visit v : page(mine, call)) {
            User user = store.user(toMe ? v.viewer : v.viewed);
            Map<String, Object> row = person(call.user, user);
            row.put("height", user.height);
            row.put("viewTime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(v.time)));
            row.put("distance", row.get("jl"));
            rows.add(row);
        }
        return Map.of("list", rows);
    }

    /** Whether the value lies in the request's range; an unknown value does not. */
    private static boolean within(String value, BackendServer.Call call, String from, String to) {
        try {
            double v = Double.parseDouble(value);
            return (call.param(from).isEmpty() || v >= Double.parseDouble(call.param(from)))
                    && (call.param(to).isEmpty() || v <= Double.parseDouble(call.param(to)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The caller's position, when the request gives one. */
    private static void here(BackendServer.Call call) {
        if (!call.param("longitude").isEmpty() && !call.param("latitude").isEmpty()) {
            call.user.longitude = call.param("longitude");
            call.user.latitude = call.param("latitude");
        }
    }

    /** The card of a person as the caller sees it, with the distance between them. */
    static Map<String, Object> person(User me, User user) {
        Map<String, Object> row = new LinkedHashMap<>(user.card());
        double km = ChatApi.km(me, user);
        row.put("vip", user.vip);
        row.put("distanceType", "0");
        row.put("loginPointX", user.longitude);
        row.put("loginPointY", user.latitude);
        row.put("jl", km == Double.MAX_VALUE ? "未知" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km));
        return row;
    }

    static <T> List<T> page(List<T> rows, BackendServer.Call call) {
        int size = call.param("size").isEmpty() ? 10 : Integer.parseInt(call.param("size"));
        int current = call.param("current").isEmpty() ? 1 : Integer.parseInt(call.param("current"));
        int from = Math.max(0, current - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
