/*
 * Stand-in backend: the party era's settings and invitations. The blacklist (blacklist: the users
 * I blocked, Store.User.blocks; unblock), feedback (submitUserFeedback: type 1 bug / 2 suggestion,
 * the text and the uploaded pictures, kept in feedbacks) and logging out (appOutLogin: the
 * session of the user the request names ends, so its token is unknown from then on).
 * Invitations: who invited whom (invitedBy) comes from the invite link's attribution, which no
 * installer reports here, so only test code sets it. The invite record (getMyInviteRecord) lists
 * my invitees, those whose reward is still open first, with their number (count); doInviteRecord
 * claims the reward for five of them (the reward itself is the platform's to give: nothing is
 * credited here). The pull-new campaign (pullNew) runs between its dates when one is set (only
 * test code does); it offers the inviter shareAmount for each invitee not yet paid for, taken by
 * receiveBonus (recorded, nothing credited).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.User;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CenterSettingsApi {

    /** A feedback sent from the settings. */
    public static class Feedback {
        public String userId, type, content;
        public List<String> pics;
    }

    /** The pull-new campaign: its dates (yyyy-MM-dd), city, what the sharer and the invited friend get (元), its pictures and text. */
    public static class Campaign {
        public String beginTime, endTime, city, shareAmount, invitedAmount, bgUrl = "", receiveImg = "", content = "";
    }

    private static final Map<BackendServer, CenterSettingsApi> APIS = new WeakHashMap<>();

    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Invitee id → the inviter's id. */
    public final Map<String, String> invitedBy = new LinkedHashMap<>();
    /** Invitees whose invite reward was claimed. */
    public final Set<String> claimed = new LinkedHashSet<>();
    /** Invitees whose pull-new bonus the inviter received. */
    public final Set<String> bonused = new LinkedHashSet<>();
    public Campaign campaign;

    public static synchronized CenterSettingsApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        CenterSettingsApi api = new CenterSettingsApi();
        synchronized (CenterSettingsApi.class) {
            APIS.put(server, api);
        }
        Store store = server.store;
        server.route("/api/v2/app/my/blacklist", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : call.user.blocks) {
                User user = store.user(id);
                Map<String, Object> row = user.card();
                row.put("avatarPath", user.headPic);
                row.put("vip", user.vip);
                rows.add(row);
            }
            return Map.of("myBlackList", rows);
        });
        server.route("/api/v2/app/index/unblock", call -> {
            if (!call.user.blocks.remove(call.require("userId", "用户不存在"))) {
                throw new ApiError(500, "该用户不在黑名单中");
            }
            return null;
        });
        server.route("/api/v2/app/userFeedback/submitUserFeedback", call -> {
            Feedback feedback = new Feedback();
            feedback.userId = call.user.userId;
            feedback.type = call.param("feedbackType");
            if (!feedback.type.equals("1") && !feedback.type.equals("2")) {
                throw new ApiError(500, "请选择反馈类型");
            }
            feedback.content = call.require("feedbackContent", "请输入反馈内容");
            feedback.pics = call.param("pics").isEmpty() ? new ArrayList<>() : Arrays.asList(call.param("pics").split(","));
            api.feedbacks.add(feedback);
            return null;
        });
        // 退出登录: the app has cleared its token before the request goes, so the user is the one it names
        server.openRoute("/api/v2/app/system/appOutLogin", call -> {
            User user = call.user != null ? call.user : store.user(call.require("userId", "用户不存在"));
            user.token = "";
            return null;
        });
        server.route("/api/v2/app/my/getMyInviteRecord", call -> {
            List<Map<String, Object>> open = new ArrayList<>(), done = new ArrayList<>();
            for (String id : api.invitees(call.user)) {
                (api.claimed.contains(id) ? done : open).add(store.user(id).card());
            }
            int count = open.size();
            open.addAll(done);
            int size = Math.max(1, Integer.parseInt(call.param("size").isEmpty() ? "10" : call.param("size")));
            int from = (Math.max(1, Integer.parseInt(call.param("current").isEmpty() ? "1" : call.param("current"))) - 1) * size;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", from >= open.size() ? new ArrayList<>() : open.subList(from, Math.min(open.size(), from + size)));
            data.put("count", String.valueOf(count));
            return data;
        });
        server.route("/api/v2/app/my/doInviteRecord", call -> {
            Set<String> ids = new LinkedHashSet<>();
            for (String id : call.param("userIds").split(",")) {
                if (!id.isEmpty()) {
                    if (!api.invitees(call.user).contains(id) || api.claimed.contains(id)) {
                        throw new ApiError(500, "邀请记录有误");
                    }
                    ids.add(id);
                }
            }
            if (ids.size() < 5) {
                throw new ApiError(500, "邀请满5人才能领取");
            }
            api.claimed.addAll(ids);
            return null;
        });
        server.route("/api/v2/app/index/pullNew", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            Campaign campaign = api.running();
            if (campaign != null) {
                Map<String, Object> pullNew = new LinkedHashMap<>();
                pullNew.put("beginTime", campaign.beginTime);
                pullNew.put("endTime", campaign.endTime);
                pullNew.put("city", campaign.city);
                pullNew.put("shareAmount", campaign.shareAmount);
                pullNew.put("invitedAmount", campaign.invitedAmount);
                pullNew.put("bgUrl", campaign.bgUrl);
                pullNew.put("content", campaign.content);
                pullNew.put("receiveImg", campaign.receiveImg);
                int unpaid = api.unpaid(call.user).size();
                pullNew.put("amount", unpaid == 0 ? "" : new BigDecimal(campaign.shareAmount).multiply(BigDecimal.valueOf(unpaid)).toPlainString());
                data.put("pullNew", pullNew);
            }
            return data;
        });
        server.route("/api/v2/app/index/receiveBonus", call -> {
            List<String> unpaid = api.unpaid(call.user);
            if (api.running() == null || unpaid.isEmpty()) {
                throw new ApiError(500, "暂无可领取的奖励");
            }
            api.bonused.addAll(unpaid);
            return null;
        });
    }

    private List<String> invitees(User inviter) {
        List<String> ids = new ArrayList<>();
        invitedBy.forEach((invitee, by) -> {
            if (by.equals(inviter.userId)) ids.add(invitee);
        });
        return ids;
    }

    private List<String> unpaid(User inviter) {
        List<String> ids = invitees(inviter);
        ids.removeAll(bonused);
        return ids;
    }

    /** The campaign, when today is within its dates. */
    private Campaign running() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return campaign != null && campaign.beginTime.compareTo(today) <= 0 && today.compareTo(campaign.endTime) <= 0 ? campaign : null;
    }
}
