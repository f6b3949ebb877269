/*
 * Stand-in backend: publishing parties (派对) and what the publisher does with them, on the party
 * state of PartyApi. partyTopicImage lists the party kinds (本地, 唱歌, 美食, 旅行, 其他) with four
 * background pictures each; partyCreate keeps a personal party of a verified user, not yet
 * published (partyStatus "0"); pulish publishes it (partyStatus "1"), so it is listed nearby.
 * officialPartyCreate publishes an official party of an official (or authorised) user, starting
 * at least 2 hours from now and lasting at least 2 hours. getPushParty offers each user, once, the
 * nearest open personal party. inviteParty lists my parties still to come; partyJoin with
 * jointype 1 invites a user (a card in their chat), opratorInvite accepts (joins; the publisher gets
 * a PartyInvitePayMessage with the fees to pay) or refuses.
 * checkSelect / partyPayPopup / partyOrderCreate: choosing an applicant costs the reward and the
 * fees, as an order left unpaid (no billing server here); updSelectJoiner needs it paid (700).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.PartyApi.Party;

import com.google.gson.Gson;
import com.zenlerix.money.chaowan.im.message.InvitePartyMessage;
import com.zenlerix.money.chaowan.im.message.PartyInvitePayMessage;
import io.rong.imlib.RongCloud;
import io.rong.imlib.model.Conversation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PartyPublishApi {

    static final String[] TOPICS = {"本地", "唱歌", "美食", "旅行", "其他"};

    /** userId -> the parties already pushed to that user (each is pushed once). */
    static final Map<String, Set<String>> PUSHED = new HashMap<>();

    /** Users the platform lets publish the free (男女免) official parties besides their own (isAuth); test code adds them. */
    public static final Set<String> AUTHORISED = new HashSet<>();

    static void register(BackendServer server) {
        PartyApi parties = PartyApi.of(server);
        server.route("/party/topic", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int t = 0; t < TOPICS.length; t++) {
                List<Map<String, Object>> images = new ArrayList<>();
                for (int i = 1; i <= 4; i++) {
                    String id = String.valueOf(t * 4 + i);
                    images.add(Map.of("id", id, "name", "http://oss.party/topic/" + id + ".png"));
                }
                list.add(Map.of("code", String.valueOf(t + 1), "name", TOPICS[t], "list", images));
            }
            return Map.of("list", list);
        });
        server.route("/party/create", call -> {
            if (!"1".equals(call.user.realPersonAuth)) {
                throw new ApiError(500, "请先完成实名认证");
            }
            Party party = new Party();
            party.id = String.valueOf(parties.parties.size() + 1);
            party.publisher = call.user.userId;
            party.type = "2".equals(call.param("type")) ? "2" : "0";
            party.partyTitle = call.require("partyTitle", "请填写派对名称");
            party.partyAddress = call.require("partyAddress", "请选择派对地点");
            party.partyBeginTime = call.require("partyBeginTime", "请选择开始时间");
            party.partyEndTime = call.require("partyEndTime", "请选择结束时间");
            party.partyRecruitGender = call.require("partyRecruitGender", "请选择报名者性别");
            party.partyTopic = call.param("partyTopic");
            int topic = (int) number(party.partyTopic);
            party.topicValue = topic >= 1 && topic <= TOPICS.length ? TOPICS[topic - 1] : "";
            party.partyBackgroundImg = call.param("partyBackgroundImg");
            party.latitude = number(call.param("latitude"));
            party.longitude = number(call.param("longitude"));
            party.province = call.param("province");
            party.city = call.param("city");
            party.partyRecruitNum = String.valueOf((int) number(call.param("partyRecruitNum")));
            party.rewardAmount = call.param("rewardAmount");
            party.isReward = number(party.rewardAmount) > 0 ? "1" : "0";
            party.isPublishInfoShow = call.param("isPublishInfoShow");
            party.partyStatus = "0";
            party.createTime = String.valueOf(System.currentTimeMillis());
            parties.parties.add(party);
            return Map.of("id", party.id);
        });
        server.route("/party/inviteParty", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Party party : parties.parties) {
                if (party.publisher.equals(call.user.userId) && "1".equals(party.partyStatus)
                        && PartyApi.time(party.partyBeginTime) > System.currentTimeMillis()) {
                    list.add(parties.row(party, server.store, call.user));
                }
            }
            return Map.of("isAuth", AUTHORISED.contains(call.user.userId), "list", list);
        });
        // 接受 (type 1) 或拒绝 (type 0) 派对邀请
        server.route("/party/opratorInvite", call -> {
            Party party = parties.party(call.param("partyId"));
            if (!party.invited.remove(call.user.userId)) {
                throw new ApiError(500, "邀请已失效");
            }
            if ("1".equals(call.param("type"))) {
                if (party.full()) {
                    throw new ApiError(500, "报名人数已满");
                }
                party.join(call.user.userId);
                // 派对待支付: the publisher is left to pay the fees for the guest who accepted
                Map<String, String> extra = new LinkedHashMap<>(fees(party, server.store.user(party.publisher)));
                extra.put("userid", party.publisher);
                extra.put("touserid", call.user.userId);
                extra.put("tousername", call.user.nickName);
                extra.put("partyid", party.id);
                PartyInvitePayMessage notice = new PartyInvitePayMessage();
                notice.setContent("派对待支付");
                notice.setExtra(new Gson().toJson(extra));
                RongCloud.publish(call.user.userId, Conversation.ConversationType.PRIVATE, party.publisher, notice);
            }
            return null;
        });
        // 选TA: whether the user is chosen for the party
        server.route("/party/checkSelect", call -> {
            PartyApi.Applicant applicant = parties.party(call.param("partyid")).applicant(call.param("userid"));
            return Map.of("isSelect", applicant != null && "1".equals(applicant.isSelected) ? "1" : "0");
        });
        // the publisher's fees for choosing applicants, as the preview shows them: reward per head,
        // seat (5 per head) and private room (10) unless VIP, anonymity (5) unless VIP
        server.route("/party/order/partyPayPopup", call -> Map.of("payPopup", fees(mine(parties, call), call.user)));
        server.route("/party/order/create", call -> {
            Party party = mine(parties, call);
            PartyApi.Applicant applicant = party.applicant(call.param("toUserId"));
            if (applicant == null) {
                throw new ApiError(500, "TA未报名该派对");
            }
            return parties.order(server.store, call, party, "reward", fees(party, call.user).get("totalAmount"));
        });
        // choosing an applicant needs the reward paid first (700)
        server.route("/party/updSelectJoiner", call -> {
            Party party = mine(parties, call);
            PartyApi.Applicant applicant = party.applicant(call.param("targetUserId"));
            if (applicant == null) {
                throw new ApiError(500, "TA未报名该派对");
            }
            boolean paid = false;
            for (PartyApi.Order order : parties.orders) {
                paid |= order.partyId.equals(party.id) && "reward".equals(order.kind) && order.paid;
            }
            if (!paid) {
                throw new ApiError(700, "请先支付派对奖励金");
            }
            applicant.isSelected = "1";
            return null;
        });
        // 官方派对 (type 1, by an official user) or 男女免 party (type 3, by an authorised user): published at once
        server.route("/party/official/create", call -> {
            String type = "3".equals(call.param("type")) ? "3" : "1";
            if (!("1".equals(type) ? "1".equals(call.user.isOfficial) : AUTHORISED.contains(call.user.userId))) {
                throw new ApiError(500, "没有发布官方派对的权限");
            }
            Party party = new Party();
            party.partyBeginTime = call.require("partyBeginTime", "请选择派对开始时间");
            party.partyEndTime = call.require("partyEndTime", "请选择派对结束时间");
            long begin = PartyApi.time(party.partyBeginTime);
            if (begin < System.currentTimeMillis() + 2 * 3600_000L) {
                throw new ApiError(500, "派对开始时间需要比现在晚2小时");
            }
            if (PartyApi.time(party.partyEndTime) - begin < 2 * 3600_000L) {
                throw new ApiError(500, "开始时间跟结束时间需要间隔2小时及以上");
            }
            party.id = String.valueOf(parties.parties.size() + 1);
            party.publisher = call.user.userId;
            party.type = type;
            party.partyTitle = call.require("partyTitle", "请输入派对名称");
            party.partyAddress = call.require("partyAddress", "请选择派对地点");
            party.partyBackgroundImg = call.require("partyBackgroundImg", "请上传派对背景图片");
            party.partyIntroduce = call.param("partyIntroduce");
            for (String image : call.param("partyImage").split(",")) {
                if (!image.isEmpty()) party.partyImages.add(image);
            }
            party.partyTopic = call.param("partyTopic");
            int topic = (int) number(party.partyTopic);
            party.topicValue = topic >= 1 && topic <= TOPICS.length ? TOPICS[topic - 1] : "";
            party.latitude = number(call.param("latitude"));
            party.longitude = number(call.param("longitude"));
            party.province = call.param("province");
            party.city = call.param("city");
            party.maleNum = String.valueOf((int) number(call.param("maleNum")));
            party.malePrice = call.param("malePrice");
            party.femaleNum = String.valueOf((int) number(call.param("femaleNum")));
            party.femalePrice = call.param("femalePrice");
            party.partyRecruitNum = String.valueOf((int) (number(party.maleNum) + number(party.femaleNum)));
            party.createTime = String.valueOf(System.currentTimeMillis());
            parties.parties.add(party);
            return null;
        });
        // 附近新派对的邀请卡: the nearest personal party within 10 km, open to the caller, not yet pushed to it
        server.route("/party/getPushParty", call -> {
            Set<String> pushed = PUSHED.computeIfAbsent(call.user.userId, k -> new HashSet<>());
            double lat = number(call.param("latitude")), lng = number(call.param("longitude"));
            Party nearest = null;
            for (Party party : parties.parties) {
                if ("1".equals(party.partyStatus) && "0".equals(party.type) && !party.publisher.equals(call.user.userId) && party.applicant(call.user.userId) == null
                        && (party.partyRecruitGender.isEmpty() || party.partyRecruitGender.equals(call.user.sex))
                        && PartyApi.time(party.partyBeginTime) > System.currentTimeMillis() && !pushed.contains(party.id)
                        && PartyApi.km(party, lat, lng) <= 10 && (nearest == null || PartyApi.km(party, lat, lng) < PartyApi.km(nearest, lat, lng))) {
                    nearest = party;
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            if (nearest != null) {
                pushed.add(nearest.id);
                Map<String, Object> row = parties.row(nearest, server.store, call.user);
                String km = String.format(java.util.Locale.ROOT, "%.2f", PartyApi.km(nearest, lat, lng));
                row.put("distance", km);
                row.put("distanceDisplay", km);
                list.add(row);
            }
            return Map.of("list", list);
        });
        server.route("/party/pulish", call -> {
            Party party = mine(parties, call);
            party.partyStatus = "1";
            party.updateTime = String.valueOf(System.currentTimeMillis());
            return new LinkedHashMap<>();
        });
    }

    /** The publisher (the caller) invites the user to its party (partyJoin with jointype 1): a card in their chat. */
    static Object invite(PartyApi parties, Store store, BackendServer.Call call) {
        Party party = mine(parties, call);
        Store.User guest = store.user(call.param("userid"));
        if (party.applicant(guest.userId) != null || party.invited.contains(guest.userId)) {
            throw new ApiError(500, "已邀请过TA");
        }
        if (PartyApi.time(party.partyBeginTime) < System.currentTimeMillis()) {
            throw new ApiError(500, "派对已开始");
        }
        party.invited.add(guest.userId);
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("id", party.id);
        extra.put("sendUserId", call.user.userId);
        extra.put("sendNickName", call.user.nickName);
        extra.put("partyTitle", party.partyTitle);
        extra.put("partyTopic", party.topicValue);
        extra.put("partyAddress", party.partyAddress);
        extra.put("partyBeginTime", String.valueOf(PartyApi.time(party.partyBeginTime)));
        extra.put("partyEndTime", String.valueOf(PartyApi.time(party.partyEndTime)));
        extra.put("rewardAmount", party.rewardAmount);
        extra.put("isPublishInfoShow", party.isPublishInfoShow);
        extra.put("type", party.type);
        InvitePartyMessage card = new InvitePartyMessage();
        card.setContent("派对邀请");
        card.setExtra(new Gson().toJson(extra));
        RongCloud.publish(call.user.userId, Conversation.ConversationType.PRIVATE, guest.userId, card);
        return null;
    }

    static Map<String, String> fees(Party party, Store.User publisher) {
        boolean vip = "1".equals(publisher.vip);
        BigDecimal heads = new BigDecimal(party.partyRecruitNum);
        BigDecimal reward = new BigDecimal(party.rewardAmount).multiply(heads);
        BigDecimal seat = vip ? BigDecimal.ZERO : heads.multiply(BigDecimal.valueOf(5));
        BigDecimal room = vip ? BigDecimal.ZERO : BigDecimal.TEN;
        BigDecimal anonymous = vip || !"0".equals(party.isPublishInfoShow) ? BigDecimal.ZERO : BigDecimal.valueOf(5);
        Map<String, String> fees = new LinkedHashMap<>();
        fees.put("rewardAmount", plain(reward));
        fees.put("recruitDefaultAmount", plain(seat));
        fees.put("publishAmount", plain(room));
        fees.put("anonymousAmount", plain(anonymous));
        fees.put("totalAmount", plain(reward.add(seat).add(room).add(anonymous)));
        return fees;
    }

    static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    /** The caller's own party named by partyId. */
    static Party mine(PartyApi parties, BackendServer.Call call) {
        String id = call.param("partyId").isEmpty() ? call.param("partyid") : call.param("partyId");
        for (Party party : parties.parties) {
            if (party.id.equals(id)) {
                if (!party.publisher.equals(call.user.userId)) {
                    throw new ApiError(500, "不是你发布的派对");
                }
                return party;
            }
        }
        throw new ApiError(500, "派对不存在");
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
