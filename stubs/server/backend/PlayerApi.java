/*
 * Stand-in backend: the endpoints of the player screens. A player's page (profile, photos, skills
 * and the viewer's follow state), following and unfollowing, the moments feeds, the reviews of a
 * player, and gifts: the catalogue and sending one, paid in the sender's coins.
 * Moments, reviews and the gifts sent are kept here (PlayerApi.of(server)); the screens that
 * publish moments or rate an order add to these lists. The gift catalogue is parameterList type
 * "4" (HomeApi.parameterType); productConsume dispatches on its "type" (consumeType), "3" being a
 * gift.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.Skill;
import backend.Store.User;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class PlayerApi {

    /** A moment (动态) a player posted: text, photos or one video, optionally tagged with a skill. */
    public static class Moment {
        public String userId;
        public String title = "";
        /** Photo paths, or the one video path when video is true. */
        public List<String> media = new ArrayList<>();
        public boolean video;
        /** The tagged skill (Store.Skill.skId), or "". */
        public String skId = "";
        /** 公开: a moment not public is seen by its author alone. */
        public boolean display = true;
        public long createTime = System.currentTimeMillis();

        boolean seenBy(User viewer) {
            return display || userId.equals(viewer.userId);
        }
    }

    /** A review (评价) one user left on another after an order: 0-5 stars and comma-separated tags. */
    public static class Review {
        public String fromUserId;
        public String toUserId;
        public String number = "5";
        public String skillType = "";
        public String content = "";
        public long time = System.currentTimeMillis();
    }

    /** A gift of the catalogue (礼物) and its price in coins. */
    public static class Gift {
        public final String id;
        public final String payCode;
        public final String priceName;
        public final int price;

        Gift(String id, String payCode, String priceName, int price) {
            this.id = id;
            this.payCode = payCode;
            this.priceName = priceName;
            this.price = price;
        }
    }

    /** One gift given: who to whom, which, for how many coins. */
    public static class GiftSent {
        public final String fromUserId;
        public final String toUserId;
        public final Gift gift;
        public final long time = System.currentTimeMillis();

        GiftSent(String fromUserId, String toUserId, Gift gift) {
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.gift = gift;
        }
    }

    private static final Map<BackendServer, PlayerApi> APIS = new WeakHashMap<>();

    /**
     * /other/productConsume spends coins on several things, chosen by "type": "3" is a gift.
     * Other screens' purchases are added here by their Api with consumeType.
     */
    private static final Map<String, BackendServer.Route> consumeTypes = new HashMap<>();

    static void consumeType(String type, BackendServer.Route route) {
        consumeTypes.put(type, route);
    }

    public final List<Moment> moments = new ArrayList<>();
    public final List<Review> reviews = new ArrayList<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<GiftSent> giftsSent = new ArrayList<>();

    private final Store store;

    private PlayerApi(Store store) {
        this.store = store;
        gifts.add(new Gift("1", "GIFT_ROSE", "玫瑰", 1));
        gifts.add(new Gift("2", "GIFT_LIPSTICK", "口红", 10));
        gifts.add(new Gift("3", "GIFT_PERFUME", "香水", 30));
        gifts.add(new Gift("4", "GIFT_CRYSTAL_SHOES", "水晶鞋", 66));
        gifts.add(new Gift("5", "GIFT_BAGS", "包包", 99));
        gifts.add(new Gift("6", "GIFT_SPORTS_CAR", "跑车", 188));
        gifts.add(new Gift("7", "GIFT_AIRPLANE", "飞机", 520));
        gifts.add(new Gift("8", "GIFT_YACHT", "游艇", 888));
        gifts.add(new Gift("9", "GIFT_ROCKET", "火箭", 1314));
        gifts.add(new Gift("10", "GIFT_VILLA", "别墅", 3344));
    }

    /** The player state of this server. */
    public static synchronized PlayerApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        PlayerApi api = new PlayerApi(server.store);
        synchronized (PlayerApi.class) {
            APIS.put(server, api);
        }
        // 用户详情页 (the viewer is the token's user)
        server.route("/api/v2/app/other/userDetail", call -> api.userDetail(call));
        // 关注 (type 1) / 取消关注 (type 2)
        server.route("/api/v2/app/other/concernOperation", call -> {
            User other = api.store.user(call.require("toUserId", "用户不存在"));
            if (other == call.user) {
                throw new ApiError(500, "不能关注自己");
            }
            String type = call.param("type");
            if ("1".equals(type)) {
                call.user.follows.add(other.userId);
            } else if ("2".equals(type)) {
                call.user.follows.remove(other.userId);
            } else {
                throw new ApiError(500, "参数错误");
            }
            return new LinkedHashMap<String, Object>();
        });
        // 我的 / 某人的动态 (dynamicType 1), 广场 / 关注 / 同城 (dynamicType 2, type 1/2/3)
        server.route("/api/v2/app/other/myOrNearbyDynamic", call -> api.moments(call, PeopleApi.of(server).deleted));
        // 用户评价: the reviews left on the user sent as loginUserId
        server.route("/api/v2/app/other/evaluateList", call -> api.reviews(call));
        // 参数列表 type 4: the gift catalogue with the viewer's balance
        HomeApi.parameterType("4", call -> {
            List<Map<String, Object>> giftList = new ArrayList<>();
            for (Gift gift : api.gifts) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", gift.id);
                item.put("payCode", gift.payCode);
                item.put("priceName", gift.priceName);
                item.put("currentPrice", String.valueOf(gift.price));
                giftList.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("giftList", giftList);
            data.put("totalAmount", String.valueOf(call.user.coins));
            return data;
        });
        // 消费 type 3: giving a gift, paid in the sender's coins; answers the gift's payCode
        consumeType("3", call -> {
            Gift gift = api.gift(call.require("businessId", "请选择礼物"));
            User to = api.store.user(call.require("toUserId", "用户不存在"));
            if (to == call.user) {
                throw new ApiError(500, "不能给自己送礼物");
            }
            if (call.user.coins < gift.price) {
                throw new ApiError(500, "潮玩币余额不足");
            }
            call.user.coins -= gift.price;
            api.giftsSent.add(new GiftSent(call.user.userId, to.userId, gift));
            return gift.payCode;
        });
        server.route("/api/v2/app/other/productConsume", call -> {
            BackendServer.Route consume = consumeTypes.get(call.param("type"));
            if (consume == null) {
                throw new ApiError(500, "参数类型错误");
            }
            return consume.handle(call);
        });
    }

    private Gift gift(String id) {
        for (Gift gift : gifts) {
            if (gift.id.equals(id)) {
                return gift;
            }
        }
        throw new ApiError(500, "礼物不存在");
    }

    private Map<String, Object> userDetail(BackendServer.Call call) {
        User user = store.user(call.require("userId", "用户不存在"));
        // 足迹: the viewer visited this page
        MeApi.visit(store, call.user, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userId);
        data.put("nickName", user.nickName);
        data.put("sex", user.sex);
        data.put("age", user.age);
        data.put("realNameAuth", user.realPersonAuth);
        data.put("vip", user.vip);
        data.put("concernStatus", concernStatus(call.user, user));
        data.put("height", user.height);
        data.put("bodyWeight", user.bodyWeight);
        data.put("education", user.education);
        data.put("constellation", user.constellation);
        data.put("distance", distance(call.param("latitude"), call.param("longitude"), user));
        data.put("video", user.video);
        data.put("voice", user.voice);
        // The photo wall, or the avatar alone while there is none; a verified person's photos
        // carry the 真人 mark.
        List<String> paths = new ArrayList<>(user.photos);
        if (paths.isEmpty() && !user.headPic.isEmpty()) {
            paths.add(user.headPic);
        }
        List<Map<String, Object>> photo = new ArrayList<>();
        for (String path : paths) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("path", path);
            item.put("status", user.realPersonAuth);
            photo.add(item);
        }
        data.put("photo", photo);
        List<Map<String, Object>> skillList = new ArrayList<>();
        for (Skill skill : store.skillsOf(user.userId)) {
            if (!"1".equals(skill.status)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("skId", skill.skId);
            item.put("skillType", skill.skillType);
            item.put("subsetSkill", skill.subsetSkill);
            item.put("lable", skill.lable);
            item.put("remark", skill.remark);
            item.put("repeatTime", skill.repeatTime);
            item.put("beginTime", skill.beginTime);
            item.put("endTime", skill.endTime);
            item.put("amount", skill.amount);
            item.put("serviceTime", skill.serviceTime);
            item.put("priceName", skill.priceName);
            skillList.add(item);
        }
        data.put("skillList", skillList);
        return data;
    }

    /**
     * The viewer's follow state towards the user: -1 themself, 0 none, 1 the viewer follows, 2 the
     * user follows the viewer (回关), 3 both (好友).
     */
    static String concernStatus(User viewer, User user) {
        if (viewer == user) {
            return "-1";
        }
        boolean following = viewer.follows.contains(user.userId);
        boolean followed = user.follows.contains(viewer.userId);
        if (following && followed) return "3";
        if (followed) return "2";
        if (following) return "1";
        return "0";
    }

    private Map<String, Object> moments(BackendServer.Call call, Set<Moment> deleted) {
        List<Moment> found = new ArrayList<>();
        String dynamicType = call.param("dynamicType");
        String type = call.param("type");
        String ownerId = "1".equals(dynamicType) ? store.user(call.require("loginUserId", "用户不存在")).userId : "";
        for (int i = moments.size() - 1; i >= 0; i--) {
            Moment moment = moments.get(i);
            User author = store.users.get(moment.userId);
            if (author == null || deleted.contains(moment) || !moment.seenBy(call.user)) continue;
            boolean shown;
            if ("1".equals(dynamicType)) {
                shown = moment.userId.equals(ownerId);
            } else if ("2".equals(type)) {
                shown = call.user.follows.contains(moment.userId);
            } else if ("3".equals(type)) {
                String city = call.param("city").isEmpty() ? call.user.city : call.param("city");
                shown = !city.isEmpty() && sameCity(city, author.city);
            } else {
                shown = true;
            }
            if (shown) found.add(moment);
        }
        int pageNo = Math.max(1, number(call.param("pageNo"), 1));
        int pageSize = Math.max(1, number(call.param("pageSize"), 10));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            list.add(momentItem(found.get(i), call));
        }
        // The square's first page shows the featured players (推荐达人) after its second moment.
        if ("2".equals(dynamicType) && !"2".equals(type) && !"3".equals(type) && pageNo == 1 && !list.isEmpty()) {
            List<Map<String, Object>> fashion = recommended(call);
            if (!fashion.isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("itemType", 456);
                item.put("fashion", new Gson().toJson(fashion));
                list.add(Math.min(2, list.size()), item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private Map<String, Object> momentItem(Moment moment, BackendServer.Call call) {
        User author = store.user(moment.userId);
        Map<String, Object> item = author.card();
        item.put("itemType", moment.video ? 789 : 123);
        item.put("dynamicId", String.valueOf(moments.indexOf(moment) + 1));
        item.put("realPersonAuth", author.realPersonAuth);
        item.put("isVip", author.vip);
        item.put("concernStatus", concernStatus(call.user, author));
        item.put("title", moment.title);
        item.put("createTimeShow", timeShow(moment.createTime));
        List<Map<String, Object>> imgList = new ArrayList<>();
        for (String path : moment.media) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("path", path);
            img.put("status", author.realPersonAuth);
            imgList.add(img);
        }
        item.put("imgList", imgList);
        Skill skill = null;
        for (Skill s : store.skillsOf(author.userId)) {
            if (s.skId.equals(moment.skId)) skill = s;
        }
        item.put("skillType", skill == null ? "" : skill.skillType);
        item.put("amount", skill == null ? "" : skill.amount);
        item.put("serviceTime", skill == null ? "" : skill.serviceTime);
        item.put("city", author.city);
        String km = distance(call.param("latitude"), call.param("longitude"), author);
        item.put("distanceShow", km.isEmpty() ? "" : km + "km");
        int received = 0;
        for (GiftSent sent : giftsSent) {
            if (sent.toUserId.equals(author.userId)) received++;
        }
        item.put("giftCount", String.valueOf(received));
        return item;
    }

    /** Featured players other than the viewer, each with their first open skill. */
    private List<Map<String, Object>> recommended(BackendServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User talent : store.talents()) {
            if (talent == call.user) continue;
            List<Skill> skills = store.skillsOf(talent.userId);
            if (skills.isEmpty()) continue;
            StringBuilder skillIds = new StringBuilder();
            for (Skill skill : skills) {
                if (skillIds.length() > 0) skillIds.append(',');
                skillIds.append(skill.skId);
            }
            Skill first = skills.get(0);
            String km = distance(call.param("latitude"), call.param("longitude"), talent);
            Map<String, Object> item = talent.card();
            item.put("birthday", talent.birthday);
            item.put("realPersonAuth", talent.realPersonAuth);
            item.put("city", talent.city);
            item.put("distance", km);
            item.put("distanceShow", km.isEmpty() ? "" : km + "km");
            item.put("skId", first.skId);
            item.put("skillIds", skillIds.toString());
            item.put("skillType", first.skillType);
            item.put("amount", first.amount);
            item.put("serverTime", first.serviceTime);
            item.put("voice", talent.voice);
            list.add(item);
        }
        return list;
    }

    private Map<String, Object> reviews(BackendServer.Call call) {
        User user = store.user(call.require("loginUserId", "用户不存在"));
        List<Review> found = new ArrayList<>();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            if (reviews.get(i).toUserId.equals(user.userId)) found.add(reviews.get(i));
        }
        int pageNo = Math.max(1, number(call.param("pageNo"), 1));
        int pageSize = Math.max(1, number(call.param("pageSize"), 10));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            Review review = found.get(i);
            User from = store.user(review.fromUserId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("headPic", from.headPic);
            item.put("nickName", from.nickName);
            item.put("evaluateTime", format.format(new Date(review.time)));
            item.put("number", review.number);
            item.put("skillType", review.skillType);
            item.put("content", review.content);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("evaluateCount", String.valueOf(found.size()));
        data.put("list", list);
        return data;
    }

    /** Kilometres from the viewer's position to the user's, two decimals; "" while either is unknown. */
    private static String distance(String latitude, String longitude, User user) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(latitude));
            double lng1 = Math.toRadians(Double.parseDouble(longitude));
            double lat2 = Math.toRadians(Double.parseDouble(user.latitude));
            double lng2 = Math.toRadians(Double.parseDouble(user.longitude));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            double km = 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
            return String.format(Locale.US, "%.2f", km);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** "上海" and "上海市" name the same city. */
    private static boolean sameCity(String a, String b) {
        return a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    private static String timeShow(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
