/*
 * Stand-in backend: the endpoints of the home screens. The skill types (parameterList, type "1"),
 * the players of the home tabs and of the filter (homeUserList: by skill type, city, sex,
 * real-person / newcomer, price range, paged), the featured players (达人, fashionPlay) and the
 * nickname search (userSearch), all computed from the users and skills in the Store. A player is a
 * user with a filled-in profile and at least one skill open for orders; the caller never sees
 * itself. Players registered since the backend started are newcomers (新人); the seed users are
 * not. Distances are shown when both the caller and the player have a location.
 */
package backend;

import backend.Store.Skill;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class HomeApi {

    /**
     * /other/parameterList serves several lists, chosen by "type": "1" is the skill types (home
     * tabs, filter). Other screens' lists are added here by their Api with parameterType.
     */
    private static final Map<String, BackendServer.Route> parameterTypes = new HashMap<>();

    /** Users there before any registration: everyone else is a newcomer. */
    private static final Set<String> established = new HashSet<>();

    static void parameterType(String type, BackendServer.Route route) {
        parameterTypes.put(type, route);
    }

    static void register(BackendServer server) {
        Store store = server.store;
        established.addAll(store.users.keySet());

        // 技能分类（首页标签、筛选）
        parameterType("1", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("skillTypeList", store.skillTypes);
            return data;
        });
        server.route("/api/v2/app/other/parameterList", call -> {
            BackendServer.Route list = parameterTypes.get(call.param("type"));
            if (list == null) {
                throw new BackendServer.ApiError(500, "参数类型错误");
            }
            return list.handle(call);
        });

        // 首页用户列表 / 筛选结果
        server.route("/api/v2/app/other/homeUserList", call -> {
            String type = call.param("type");
            String city = cityName(call.param("city"));
            String sex = call.param("sex");
            String auth = call.param("auth");
            Double beg = number(call.param("begAmount"));
            Double end = number(call.param("endAmount"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User user : players(store, call.user, call)) {
                if (!city.isEmpty() && !city.equals(cityName(user.city))) continue;
                if (!sex.isEmpty() && !sex.equals(user.sex)) continue;
                if ("1".equals(auth) && !"1".equals(user.realPersonAuth)) continue;
                if ("2".equals(auth) && !isNewcomer(user)) continue;
                // the skills that match the tab and the price range; the cheapest gives the price
                Skill shown = null;
                for (Skill skill : openSkills(store, user)) {
                    if (!type.isEmpty() && !"0".equals(type) && !type.equals(skill.skillTypeId)) continue;
                    double amount = amount(skill);
                    if (beg != null && amount < beg) continue;
                    if (end != null && amount > end) continue;
                    if (shown == null || amount < amount(shown)) shown = skill;
                }
                if (shown == null) continue;
                Map<String, Object> row = user.card();
                row.put("realPersonAuth", user.realPersonAuth);
                row.put("isVip", user.vip);
                row.put("height", user.height);
                row.put("bodyWeight", user.bodyWeight);
                row.put("education", user.education);
                row.put("constellation", user.constellation);
                row.put("city", user.city);
                row.put("distanceShow", distanceShow(call, user));
                row.put("amount", shown.amount);
                row.put("newcomer", isNewcomer(user) ? "1" : "0");
                row.put("skillTypeList", skillTypes(store, user));
                rows.add(row);
            }
            return list(page(rows, call));
        });

        // 潮玩达人：精选玩家及其技能
        server.route("/api/v2/app/other/fashionPlay", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User user : players(store, call.user, call)) {
                if (!"1".equals(user.talent)) continue;
                Skill skill = openSkills(store, user).get(0);
                Map<String, Object> row = user.card();
                row.put("realPersonAuth", user.realPersonAuth);
                row.put("skId", skill.skId);
                row.put("skillType", skill.skillType);
                row.put("amount", skill.amount);
                row.put("serverTime", skill.serviceTime);
                row.put("distanceShow", distanceShow(call, user));
                row.put("voice", user.voice);
                rows.add(row);
            }
            return list(page(rows, call));
        });

        // 按昵称搜索用户
        server.route("/api/v2/app/other/userSearch", call -> {
            String keyword = call.require("nickName", "请输入搜索的昵称").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User user : store.users.values()) {
                if (user == call.user || !"1".equals(user.enabled)) continue;
                if (!user.nickName.toLowerCase(Locale.ROOT).contains(keyword)) continue;
                Map<String, Object> row = user.card();
                row.put("realPersonAuth", user.realPersonAuth);
                row.put("isVip", user.vip);
                rows.add(row);
            }
            return list(page(rows, call));
        });
    }

    /** Other users with a profile and an open skill, the nearest first (unknown distances last). */
    private static List<User> players(Store store, User caller, BackendServer.Call call) {
        List<User> players = new ArrayList<>();
        for (User user : store.users.values()) {
            if (user == caller || !"1".equals(user.enabled) || !"1".equals(user.full)) continue;
            if (openSkills(store, user).isEmpty()) continue;
            players.add(user);
        }
        players.sort(Comparator.comparingDouble(user -> {
            Double km = distanceKm(call, user);
            return km == null ? Double.MAX_VALUE : km;
        }));
        return players;
    }

    private static List<Skill> openSkills(Store store, User user) {
        List<Skill> open = new ArrayList<>();
        for (Skill skill : store.skillsOf(user.userId)) {
            if ("1".equals(skill.status)) open.add(skill);
        }
        return open;
    }

    /** The player's skill types, each once, at most three (the card has three labels). */
    private static List<Map<String, String>> skillTypes(Store store, User user) {
        List<Map<String, String>> types = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Skill skill : openSkills(store, user)) {
            if (types.size() == 3) break;
            if (!seen.add(skill.skillTypeId)) continue;
            Map<String, String> type = new LinkedHashMap<>();
            type.put("id", skill.skillTypeId);
            type.put("name", skill.skillType);
            types.add(type);
        }
        return types;
    }

    private static boolean isNewcomer(User user) {
        return !established.contains(user.userId);
    }

    private static double amount(Skill skill) {
        Double amount = number(skill.amount);
        return amount == null ? 0 : amount;
    }

    private static Double number(String text) {
        try {
            return text.trim().isEmpty() ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "长沙市" and "长沙" are the same city. */
    private static String cityName(String city) {
        String name = city == null ? "" : city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static Double distanceKm(BackendServer.Call call, User user) {
        Double lat1 = number(call.param("latitude"));
        Double lng1 = number(call.param("longitude"));
        Double lat2 = number(user.latitude);
        Double lng2 = number(user.longitude);
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) {
            return null;
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distanceShow(BackendServer.Call call, User user) {
        Double km = distanceKm(call, user);
        if (km == null) {
            return "";
        }
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    private static <T> List<T> page(List<T> rows, BackendServer.Call call) {
        Double pageNo = number(call.param("pageNo"));
        Double pageSize = number(call.param("pageSize"));
        int size = pageSize == null || pageSize < 1 ? 10 : pageSize.intValue();
        int from = (pageNo == null || pageNo < 1 ? 0 : pageNo.intValue() - 1) * size;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Map<String, Object> list(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }
}
