/*
 * Stand-in backend: the party era's people. Nearby people (indexUsers: the other sex, by
 * distance from the stored positions, nearest first, with the online / VIP / verified filters,
 * paged by current and size); a user's profile (index/userDetail), which records the visit; and
 * the visits both ways (whoSeeMe: who opened my profile, iSeeWho: whose I opened), latest first;
 * search (indexsearChUsers) by a part of the nickname, or by age, height and weight ranges (a user
 * with no value for a range does not match it).
 * Another's paid photo on a profile stays locked (isLock) until the viewer's order for it is paid.
 * A like or comment on another's moment tells its author (DongTaiNotificationMessage over the IM).
 * A profile's likes (userLike: once per liker), follows (concern / cancelConcern, with the state
 * both ways), moments (myOrNearbyNews: PlayerApi's moments of the profile's owner, or everyone's
 * for the nearby feed (dynamicType 2), newest first, each liked once per user by dynamicLike;
 * dynamicDetail with its likers and comments; comments and replies by
 * dynamicComment, paged by dynamicCommentList, deleted by deleteDynamicComment by the commenter or
 * the moment's author; deleteDynamic by the author), remarks (setRemark), the blacklist (block: the blocker's profile then
 * tells the blocked one so) and reports (doAccusation: reasons 1-6 and screenshots stored on this
 * server's OSS). The daily chat quota (saveChar): a VIP chats with anyone; others may open chats
 * with freeChats new people a day, a chat already opened that day costs nothing again. The
 * popularity ranking (topPopularitys): the users of the asked sex by their likes, most first (a tie
 * keeps the order of registering), at most size of them. Speed match: who is online
 * (userOnlinePairNum: their number, six of their avatars, the caller's matches left today) and the
 * match (userOnlinePair: an online user, the other sex first, then the nearest, with the share of
 * interests they have in common and their names); a non-VIP has freeMatches a day.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.User;
import com.zenlerix.money.chaowan.im.message.DongTaiNotificationMessage;
import io.rong.imlib.RongCloud;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class PeopleApi {

    /** One opening of a profile: who opened whose, when. */
    static class Visit {
        String viewer, viewed;
        long time;
    }

    private final List<Visit> visits = new ArrayList<>();
    /** New chats a day for a user who is not VIP. */
    public int freeChats = 3;
    /** Likes: liked userId -> the likers. */
    public final Map<String, Set<String>> likes = new HashMap<>();
    /** Moment likes: moment -> the likers. */
    public final Map<PlayerApi.Moment, Set<String>> momentLikes = new HashMap<>();
    /** A comment on a moment, or a reply to its author's user (toUserId). */
    public static class Comment {
        String commentId, fromUserId, toUserId = "", content;
        PlayerApi.Moment moment;
        long time = System.currentTimeMillis();
    }

    /** Stores a comment on the moment (toUserId empty) or a reply to that user. */
    public Comment comment(PlayerApi.Moment moment, Store.User from, String toUserId, String content) {
        Comment c = new Comment();
        c.moment = moment;
        c.fromUserId = from.userId;
        c.toUserId = toUserId;
        c.content = content;
        synchronized (comments) {
            c.commentId = String.valueOf(++commentIds);
            comments.add(c);
        }
        notice(moment, from.userId);
        return c;
    }

    /** 动态消息: tells the moment's author, over the IM stand-in, that another user commented on or liked it. */
    static void notice(PlayerApi.Moment moment, String from) {
        if (!moment.userId.equals(from)) {
            DongTaiNotificationMessage notice = new DongTaiNotificationMessage();
            notice.setContent("动态消息");
            RongCloud.publish(from, Conversation.ConversationType.PRIVATE, moment.userId, notice);
        }
    }

    /** Moments their authors deleted (they keep their place, so the others keep their ids). */
    public final Set<PlayerApi.Moment> deleted = new HashSet<>();
    /** Comments on moments, oldest first. */
    final List<Comment> comments = new ArrayList<>();
    private int commentIds;
    /** Remarks: userId -> (other userId -> remark). */
    public final Map<String, Map<String, String>> remarks = new HashMap<>();
    /** Reports: reporter, reported, reasons, screenshot URLs. */
    public final List<String[]> reports = new ArrayList<>();
    /** Speed matches a day for a user who is not VIP. */
    public int freeMatches = 3;
    /** Speed matches made: "userId day" -> how many. */
    private final Map<String, Integer> matches = new HashMap<>();
    /** Chats opened: "userId day" -> the people chatted with that day. */
    private final Map<String, Set<String>> chats = new HashMap<>();

    private static final Map<BackendServer, PeopleApi> APIS = new WeakHashMap<>();

    /** The people state of this server. */
    public static synchronized PeopleApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        PeopleApi api = new PeopleApi();
        synchronized (PeopleApi.class) {
            APIS.put(server, api);
        }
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
            data.put("distance", data.get("jl"));
            data.put("height", user.height);
            data.put("weight", user.bodyWeight);
            data.put("constellation", user.constellation);
            data.put("isAuth", user.realPersonAuth);
            data.put("concernStatus", PlayerApi.concernStatus(call.user, user));
            data.put("online", user.token.isEmpty() ? "" : "在线");
            data.put("isBlack", user.blocks.contains(call.user.userId) ? "1" : "0");
            data.put("likeStatus", api.likers(user).contains(call.user.userId) ? "1" : "0");
            data.put("likeCount", String.valueOf(api.likers(user).size()));
            data.put("loseAppointCount", "0");
            data.put("miyuValueRank", "0");
            data.put("vipLevel", user.vip);
            List<Object> photos = new ArrayList<>();
            for (String photo : user.photos) photos.add(CenterApi.of(server).shown(server, photo, call.user));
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
        server.route("/api/v2/app/index/userLike", call -> {
            User liked = store.user(call.require("likedUserId", "用户不存在"));
            if (liked == call.user) {
                throw new ApiError(500, "不能给自己点赞");
            }
            if (!api.likers(liked).add(call.user.userId)) {
                throw new ApiError(500, "已经点过赞了");
            }
            return Map.of("likeCount", String.valueOf(api.likers(liked).size()));
        });
        server.route("/api/v2/app/index/userOnlinePairNum", call -> {
            here(call);
            List<Object> avatars = new ArrayList<>();
            List<User> online = online(store, call.user);
            for (int i = 0; i < 6; i++) {
                avatars.add(online.isEmpty() ? "" : online.get(i % online.size()).headPic);
            }
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put("userCount", String.valueOf(online.size()));
            pair.put("isVip", "1".equals(call.user.vip) ? "1" : "0");
            pair.put("mateNum", String.valueOf(api.matchesLeft(call.user)));
            pair.put("imgList", avatars);
            return Map.of("userOnlinePairNum", pair);
        });
        server.route("/api/v2/app/index/userOnlinePair", call -> {
            here(call);
            boolean vip = "1".equals(call.user.vip);
            if (!vip && api.matchesLeft(call.user) == 0) {
                throw new ApiError(500, "匹配次数不足");
            }
            List<User> online = online(store, call.user);
            online.removeIf(u -> u.blocks.contains(call.user.userId) || call.user.blocks.contains(u.userId));
            if (online.isEmpty()) {
                throw new ApiError(500, "暂时没有在线的人，请稍后再试");
            }
            online.sort(Comparator.comparing((User u) -> u.sex.isEmpty() || u.sex.equals(call.user.sex))
                    .thenComparingDouble(u -> ChatApi.km(call.user, u)));
            User match = online.get(0);
            if (!vip) {
                api.matches.merge(call.user.userId + " " + java.time.LocalDate.now(), 1, Integer::sum);
            }
            Set<String> mine = new HashSet<>(List.of(call.user.interest.split(",")));
            Set<String> theirs = new HashSet<>(List.of(match.interest.split(",")));
            Set<String> all = new HashSet<>(mine);
            all.addAll(theirs);
            mine.retainAll(theirs);
            mine.remove("");
            all.remove("");
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", match.userId);
            user.put("filePath", match.headPic);
            List<String> shared = new ArrayList<>();
            for (String code : match.interest.split(",")) {
                if (mine.contains(code)) shared.add(java.util.Objects.requireNonNullElse(CenterApi.interestName(store, code), code));
            }
            user.put("interest", String.join(",", shared));
            user.put("distance", person(call.user, match).get("jl"));
            user.put("mate", String.valueOf(all.isEmpty() ? 0 : 100 * mine.size() / all.size()));
            return Map.of("user", user);
        });
        server.route("/api/v2/app/index/topPopularitys", call -> {
            List<User> list = new ArrayList<>();
            for (User user : store.users.values()) {
                if ("1".equals(user.enabled) && !user.nickName.isEmpty() && user.sex.equals(call.require("sex", "请选择性别"))) list.add(user);
            }
            list.sort(Comparator.comparingInt((User u) -> -api.likers(u).size()));
            here(call);
            List<Object> rows = new ArrayList<>();
            for (User user : page(list, call)) {
                Map<String, Object> row = person(call.user, user);
                row.put("height", user.height);
                row.put("likeCount", String.valueOf(api.likers(user).size()));
                row.put("rank", String.valueOf(rows.size() + 1));
                rows.add(row);
            }
            return Map.of("list", rows);
        });
        server.route("/api/v2/app/index/concern", call -> api.follow(store, call, true));
        server.route("/api/v2/app/index/cancelConcern", call -> api.follow(store, call, false));
        server.route("/api/v2/app/index/myOrNearbyNews", call -> {
            User owner = store.user(call.require("loginUserId", "用户不存在"));
            List<PlayerApi.Moment> all = PlayerApi.of(server).moments;
            List<PlayerApi.Moment> found = new ArrayList<>();
            // dynamicType 2: the nearby feed, everyone's moments
            boolean nearby = "2".equals(call.param("dynamicType"));
            for (int i = all.size() - 1; i >= 0; i--) {
                PlayerApi.Moment m = all.get(i);
                if ((nearby || m.userId.equals(owner.userId)) && !api.deleted.contains(m) && m.seenBy(call.user)) found.add(m);
            }
            List<Object> rows = new ArrayList<>();
            call.params.putIfAbsent("current", call.param("pageNo"));
            call.params.putIfAbsent("size", call.param("pageSize"));
            for (PlayerApi.Moment m : page(found, call)) {
                User author = store.user(m.userId);
                Map<String, Object> row = new LinkedHashMap<>(author.card());
                row.put("dynamicId", String.valueOf(all.indexOf(m) + 1));
                row.put("targetId", author.userId);
                row.put("filePath", author.headPic);
                row.put("isVip", author.vip);
                row.put("concernStatus", PlayerApi.concernStatus(call.user, author));
                row.put("publishTime", time(m.createTime));
                row.put("imgSmallList", m.video ? new ArrayList<>() : m.media);
                row.put("type", m.video ? "2" : m.media.isEmpty() ? "3" : "1");
                row.put("title", m.title);
                row.put("createTime", String.valueOf(m.createTime));
                row.put("imgList", m.video ? new ArrayList<>() : m.media);
                row.put("videoUrl", m.video ? m.media.get(0) : "");
                row.put("longitude", author.longitude.isEmpty() ? "0" : author.longitude);
                row.put("latitude", author.latitude.isEmpty() ? "0" : author.latitude);
                Set<String> likers = api.momentLikes.computeIfAbsent(m, k -> new HashSet<>());
                row.put("likeCount", String.valueOf(likers.size()));
                // the app marks a moment the caller liked with "0"
                row.put("isLike", likers.contains(call.user.userId) ? "0" : "1");
                row.put("commentCount", String.valueOf(api.commentsOf(m).size()));
                rows.add(row);
            }
            return Map.of("list", rows);
        });
        // 删除动态: the author's own
        server.route("/api/v2/app/index/deleteDynamic", call -> {
            PlayerApi.Moment m = api.moment(server, call);
            if (!m.userId.equals(call.user.userId)) {
                throw new ApiError(500, "不能删除别人的动态");
            }
            api.deleted.add(m);
            return null;
        });
        server.route("/api/v2/app/index/dynamicLike", call -> {
            PlayerApi.Moment m = api.moment(server, call);
            if (!api.momentLikes.computeIfAbsent(m, k -> new HashSet<>()).add(call.user.userId)) {
                throw new ApiError(500, "已经点过赞了");
            }
            notice(m, call.user.userId);
            return null;
        });
        server.route("/api/v2/app/index/dynamicDetail", call -> {
            PlayerApi.Moment m = api.moment(server, call);
            User owner = store.user(m.userId);
            Map<String, Object> detail = new LinkedHashMap<>(owner.card());
            detail.put("type", m.video ? "2" : m.media.isEmpty() ? "3" : "1");
            detail.put("imgList", m.video ? new ArrayList<>() : m.media);
            detail.put("videoUrl", m.video ? m.media.get(0) : "");
            detail.put("filePath", owner.headPic);
            detail.put("isVip", owner.vip);
            detail.put("title", m.title);
            detail.put("longitude", owner.longitude.isEmpty() ? "0" : owner.longitude);
            detail.put("latitude", owner.latitude.isEmpty() ? "0" : owner.latitude);
            Set<String> likers = api.momentLikes.computeIfAbsent(m, k -> new HashSet<>());
            detail.put("likeCount", String.valueOf(likers.size()));
            detail.put("isLike", likers.contains(call.user.userId) ? "0" : "1");
            detail.put("commentCount", String.valueOf(api.commentsOf(m).size()));
            detail.put("publishTime", time(m.createTime));
            detail.put("targetId", owner.userId);
            detail.put("concernStatus", PlayerApi.concernStatus(call.user, owner));
            List<Object> likes = new ArrayList<>();
            for (String id : likers) likes.add(Map.of("userId", id, "filePath", store.user(id).headPic));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dynamicDetail", detail);
            data.put("dynamicLikeList", likes);
            data.put("dynamicCommentList", api.rows(store, api.commentsOf(m)));
            return data;
        });
        server.route("/api/v2/app/index/dynamicCommentList", call -> {
            PlayerApi.Moment m = api.moment(server, call);
            call.params.put("current", call.param("pageNo"));
            call.params.put("size", call.param("pageSize"));
            return Map.of("dynamicCommentList", api.rows(store, page(api.commentsOf(m), call)));
        });
        // 评论 (toUserId empty) or reply to a commenter
        server.route("/api/v2/app/index/dynamicComment", call -> {
            PlayerApi.Moment m = api.moment(server, call);
            String content = call.require("content", "请输入评论内容");
            String to = call.param("toUserId").isEmpty() ? "" : store.user(call.param("toUserId")).userId;
            return Map.of("dynamicCommentList", api.rows(store, List.of(api.comment(m, call.user, to, content))));
        });
        // 删除评论: the commenter or the moment's author
        server.route("/api/v2/app/index/deleteDynamicComment", call -> {
            synchronized (api.comments) {
                for (Comment c : api.comments) {
                    if (c.commentId.equals(call.param("commentId"))) {
                        if (!c.fromUserId.equals(call.user.userId) && !c.moment.userId.equals(call.user.userId)) {
                            throw new ApiError(500, "不能删除别人的评论");
                        }
                        api.comments.remove(c);
                        return null;
                    }
                }
            }
            throw new ApiError(500, "评论不存在");
        });
        server.route("/api/v2/app/index/block", call -> {
            User other = store.user(call.require("userId", "用户不存在"));
            if (other == call.user) {
                throw new ApiError(500, "不能拉黑自己");
            }
            call.user.blocks.add(other.userId);
            return null;
        });
        server.route("/api/v2/app/index/setRemark", call -> {
            User other = store.user(call.require("userId", "用户不存在"));
            String name = call.require("name", "请输入备注名").trim();
            if (name.isEmpty()) {
                throw new ApiError(500, "请输入备注名");
            }
            api.remarks.computeIfAbsent(call.user.userId, k -> new HashMap<>()).put(other.userId, name);
            return Map.of("name", name);
        });
        server.route("/api/v2/app/index/doAccusation", call -> {
            User other = store.user(call.require("userId", "用户不存在"));
            if (other == call.user) {
                throw new ApiError(500, "不能举报自己");
            }
            String reasons = call.require("reasonType", "请选择举报原因");
            for (String reason : reasons.split(",")) {
                if (!reason.matches("[1-6]")) {
                    throw new ApiError(500, "举报原因有误");
                }
            }
            String images = call.require("reportImgList", "请上传相关截图");
            for (String url : images.split(",")) {
                if (!store.objects.containsKey(url.replaceFirst("^https?://[^/]+", ""))) {
                    throw new ApiError(500, "举报图片无效");
                }
            }
            api.reports.add(new String[]{call.user.userId, other.userId, reasons, images});
            return null;
        });
        server.route("/api/v2/app/my/saveChar", call -> {
            User other = store.user(call.require("replyUserId", "用户不存在"));
            if (other == call.user) {
                throw new ApiError(500, "不能和自己聊天");
            }
            if ("1".equals(call.user.vip)) {
                return Map.of("isChar", "2", "remnantTimes", "", "reason", "");
            }
            Set<String> today = api.chats.computeIfAbsent(call.user.userId + " " + java.time.LocalDate.now(), k -> new HashSet<>());
            // remnantTimes: the free chats left today counting this one; "0" refuses a new chat
            boolean known = today.contains(other.userId);
            int left = Math.max(0, api.freeChats - today.size()) + (known ? 1 : 0);
            if (left > 0) {
                today.add(other.userId);
            }
            return Map.of("isChar", "1", "remnantTimes", String.valueOf(left), "reason", left > 0 ? "" : "今日免费私聊次数已用完");
        });
        server.route("/api/v2/app/index/whoSeeMe", call -> api.visits(store, call, true));
        server.route("/api/v2/app/index/iSeeWho", call -> api.visits(store, call, false));
    }

    /** The moment the request's dynamicId names (its place in PlayerApi's moments, from 1). */
    PlayerApi.Moment moment(BackendServer server, BackendServer.Call call) {
        List<PlayerApi.Moment> all = PlayerApi.of(server).moments;
        int index;
        try {
            index = Integer.parseInt(call.param("dynamicId")) - 1;
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= all.size() || deleted.contains(all.get(index))) {
            throw new ApiError(500, "动态不存在");
        }
        return all.get(index);
    }

    List<Comment> commentsOf(PlayerApi.Moment m) {
        List<Comment> list = new ArrayList<>();
        synchronized (comments) {
            for (Comment c : comments) {
                if (c.moment == m) list.add(c);
            }
        }
        return list;
    }

    /** Comment rows as the app reads them (DynamicCommentListBean). */
    List<Object> rows(Store store, List<Comment> list) {
        List<Object> rows = new ArrayList<>();
        for (Comment c : list) {
            User from = store.user(c.fromUserId);
            Map<String, Object> row = new LinkedHashMap<>(from.card());
            row.put("commentId", c.commentId);
            row.put("fromUserId", c.fromUserId);
            row.put("toUserId", c.toUserId);
            row.put("toNickName", c.toUserId.isEmpty() ? "" : store.user(c.toUserId).nickName);
            row.put("publishId", c.moment.userId);
            row.put("filePath", from.headPic);
            row.put("isVip", from.vip);
            row.put("content", c.content);
            row.put("publishTime", time(c.time));
            rows.add(row);
        }
        return rows;
    }

    static String time(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** Online users (with a session) but the given one. */
    private static List<User> online(Store store, User except) {
        List<User> list = new ArrayList<>();
        for (User user : store.users.values()) {
            if (!user.token.isEmpty() && user != except && "1".equals(user.enabled)) list.add(user);
        }
        return list;
    }

    /** The speed matches the user has left today (not VIP). */
    private int matchesLeft(User user) {
        return Math.max(0, freeMatches - matches.getOrDefault(user.userId + " " + java.time.LocalDate.now(), 0));
    }

    /** The likers of the user. */
    private Set<String> likers(User user) {
        return likes.computeIfAbsent(user.userId, k -> new HashSet<>());
    }

    /** Follows or unfollows the user; answers the follow state after. */
    private Map<String, Object> follow(Store store, BackendServer.Call call, boolean on) {
        User other = store.user(call.require("userId", "用户不存在"));
        if (other == call.user) {
            throw new ApiError(500, "不能关注自己");
        }
        if (on) {
            call.user.follows.add(other.userId);
        } else {
            call.user.follows.remove(other.userId);
        }
        return Map.of("concernStatus", PlayerApi.concernStatus(call.user, other));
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
        // people lists send current/size, the comment list pageNo/pageSize
        String sizeParam = call.param("size").isEmpty() ? call.param("pageSize") : call.param("size");
        String currentParam = call.param("current").isEmpty() ? call.param("pageNo") : call.param("current");
        int size = sizeParam.isEmpty() ? 10 : Integer.parseInt(sizeParam);
        int current = currentParam.isEmpty() ? 1 : Integer.parseInt(currentParam);
        int from = Math.max(0, current - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
