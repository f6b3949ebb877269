/*
 * Stand-in backend: parties (派对). The parties themselves, their applicants (报名) and their
 * sign-in / sign-out records; browsing (partyList: published parties, pinned first, then nearest;
 * partySearch by time slot, price and the sex invited), joining (three photos first, the sex
 * limit, the places left), details (partyInfo), sign-in / sign-out requests (partyApplySign: a
 * card to the publisher over the IM stand-in; an hour past the start with none approved, the
 * applicant is told in 派对消息 that the publisher is late) and the publisher's answer (checkSign),
 * the applicant's leave or wait (leaveorwait), cancelling and ending early, and the orders for
 * pinning and official party fees (created unpaid; the billing servers are not here, only test
 * code marks one paid). PartyPublishApi adds publishing,
 * my parties, invitations and choosing. listStatus is worked out for the viewer: the action row
 * (1 join, 5 sign in, 9 sign out, 7 cancel, 8 end early) or a state (2 joined, 3 full, 4 / 6
 * sign-in / sign-out waiting for the publisher, 10 signed out, 11 cancelled, 12 ended, 15 closed).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.User;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.im.message.PublisheLateMessage;
import com.zenlerix.money.chaowan.im.message.SignApplyForPartyMessage;
import com.zenlerix.money.chaowan.im.message.UnSignApplyForPartyMessage;
import io.rong.imlib.RongCloud;
import io.rong.imlib.model.Conversation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class PartyApi {

    /** One applicant of a party: selected by the publisher ("1"), signed in / out. */
    public static class Applicant {
        public String userId = "";
        public String isSelected = "0";
        /** 0 not signed, 1 sign-in asked, 2 signed in, 3 sign-out asked, 4 signed out. */
        public String isSign = "0";
        public String createTime = "";
    }

    /** A sign-in / sign-out request (签到 / 签退) and its answer. */
    public static class SignRecord {
        public String id = "";
        public String userId = "";
        /** 1 sign in, 2 sign out. */
        public String type = "1";
        /** 0 waiting, 1 approved, 2 refused. */
        public String state = "0";
        public String reason = "";
        public String createTime = "";
    }

    public static class Party {
        public String id = "";
        public String publisher = "";
        /** Personal or official party, as the app's type codes say. */
        public String type = "";
        public String partyTitle = "";
        public String partyTopic = "";
        public String topicValue = "";
        public String partyBackgroundImg = "";
        public final List<String> partyImages = new ArrayList<>();
        public String partyIntroduce = "";
        public String partyBeginTime = "";
        public String partyEndTime = "";
        public String dateRange = "";
        public String province = "";
        public String city = "";
        public String partyAddress = "";
        public double latitude;
        public double longitude;
        public String partyRecruitNum = "0";
        /** Sex limit: who may apply. */
        public String partyRecruitGender = "";
        public String recruitDefaultAmount = "0";
        public String maleNum = "0";
        public String malePrice = "0";
        public String femaleNum = "0";
        public String femalePrice = "0";
        public String isReward = "0";
        public String rewardAmount = "0";
        public String isPublishInfoShow = "1";
        public String anonymousAmount = "0";
        public String isTop = "0";
        public String topAmount = "0";
        public String publishAmount = "0";
        public String partyStatus = "1";
        public String listStatus = "1";
        public String enabled = "1";
        public String createTime = "";
        public String updateTime = "";
        public final List<Applicant> applicants = new ArrayList<>();
        public final List<SignRecord> signRecords = new ArrayList<>();
        /** Users the publisher has invited (邀请) who have not answered yet. */
        public final List<String> invited = new ArrayList<>();

        public Applicant applicant(String userId) {
            for (Applicant a : applicants) {
                if (a.userId.equals(userId)) return a;
            }
            return null;
        }

        /** Official ("1") and third-party ("3") parties take maleNum men and femaleNum women. */
        boolean full() {
            double places = "1".equals(type) || "3".equals(type) ? number(maleNum) + number(femaleNum) : number(partyRecruitNum);
            return applicants.size() >= places;
        }

        public void join(String userId) {
            Applicant a = new Applicant();
            a.userId = userId;
            a.createTime = String.valueOf(System.currentTimeMillis());
            applicants.add(a);
        }
    }

    /** A payment order of a party (pin to top, official party fee), unpaid until its billing server says so. */
    public static class Order {
        public String orderNo = "";
        public String userId = "";
        public String partyId = "";
        /** "top", "official" or "reward" (choosing applicants) */
        public String kind = "";
        public String total = "0";
        public String payType = "";
        public boolean paid;
    }

    private static final Map<BackendServer, PartyApi> APIS = new WeakHashMap<>();

    public final List<Party> parties = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();

    /** The party state of this server. */
    public static synchronized PartyApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        PartyApi api = new PartyApi();
        synchronized (PartyApi.class) {
            APIS.put(server, api);
        }
        Store store = server.store;
        server.route("/party/list", call -> {
            List<Party> list = new ArrayList<>();
            for (Party party : api.parties) {
                // type 2: my parties (published or joined)
                if ("2".equals(call.param("type")) ? !"0".equals(party.partyStatus) && (party.publisher.equals(call.user.userId) || party.applicant(call.user.userId) != null)
                        : "1".equals(party.partyStatus) && !store.user(party.publisher).blocks.contains(call.user.userId)) list.add(party);
            }
            // isAuth: may also publish the free (男女免) official parties
            return Map.of("isAuth", PartyPublishApi.AUTHORISED.contains(call.user.userId), "list", api.page(list, store, call));
        });
        server.route("/party/search", call -> {
            String[] price = call.param("price").split("-");
            List<Party> list = new ArrayList<>();
            for (Party party : api.parties) {
                double reward = number(party.rewardAmount);
                if ("1".equals(party.partyStatus) && call.param("sex").equals(party.partyRecruitGender)
                        && reward >= number(price[0]) && (price.length < 2 || reward <= number(price[1]))
                        && slot(time(party.partyBeginTime)).equals(call.param("partyTime"))) list.add(party);
            }
            return Map.of("list", api.page(list, store, call));
        });
        server.route("/party/join", call -> {
            if ("1".equals(call.param("jointype"))) return PartyPublishApi.invite(api, store, call);
            Party party = api.party(call.param("partyid"));
            if (party.publisher.equals(call.user.userId)) throw new ApiError(500, "不能报名自己发布的派对");
            if (call.user.photos.size() < 3) throw new ApiError(500, "请上传3张个人照片");
            if (party.applicant(call.user.userId) != null) throw new ApiError(500, "您已报名该派对");
            if (!"1".equals(party.partyStatus) || System.currentTimeMillis() > time(party.partyBeginTime)) throw new ApiError(500, "派对报名已截止");
            if (!party.partyRecruitGender.isEmpty() && !party.partyRecruitGender.equals(call.user.sex)) {
                throw new ApiError(500, "M".equals(party.partyRecruitGender) ? "该派对只邀请男士" : "该派对只邀请女士");
            }
            if (party.full()) throw new ApiError(500, "报名人数已满");
            party.join(call.user.userId);
            return null;
        });
        server.route("/party/info/", call -> {
            Party party = api.party(call.param("path").split("/")[0]);
            Map<String, Object> info = api.row(party, store, call.user);
            info.put("distance", call.param("path").contains("/") ? call.param("path").split("/", 2)[1] : info.get("distance"));
            info.put("partyImages", party.partyImages);
            info.put("partyIntroduce", party.partyIntroduce);
            info.put("nomalShare", "http://share.party/" + party.id);
            info.put("officialShare", "http://share.party/" + party.id);
            return info;
        });
        server.route("/party/inviteRecord/", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Applicant a : api.party(call.param("path")).applicants) {
                list.add(Map.of("avatar", store.user(a.userId).headPic, "inStatus", "2".compareTo(a.isSign) <= 0 ? "1" : "0",
                        "outStatus", "4".equals(a.isSign) ? "1" : "0"));
            }
            return Map.of("list", list);
        });
        // 签到 (type 1) / 签退 (type 2): the request goes to the publisher as a chat card
        server.route("/party/applysign", call -> {
            Party party = api.party(call.param("partyId"));
            Applicant me = party.applicant(call.user.userId);
            boolean in = !"2".equals(call.param("type"));
            if (me == null) throw new ApiError(500, "您未报名该派对");
            if (!(in ? "0" : "2").equals(me.isSign)) throw new ApiError(500, in ? "不能重复签到" : "请先签到");
            if (System.currentTimeMillis() < time(party.partyBeginTime)) throw new ApiError(500, "派对还未开始");
            me.isSign = in ? "1" : "3";
            SignRecord record = new SignRecord();
            record.id = String.valueOf(api.parties.stream().mapToInt(p -> p.signRecords.size()).sum() + 1);
            record.userId = me.userId;
            record.type = in ? "1" : "2";
            record.createTime = String.valueOf(System.currentTimeMillis());
            party.signRecords.add(record);
            Map<String, String> extra = new LinkedHashMap<>();
            extra.put("sendUserId", call.user.userId);
            extra.put("sendNickName", call.user.nickName);
            extra.put("sendUserIcon", call.user.headPic);
            extra.put("sendUserAddress", call.param("address"));
            extra.put("latitude", call.param("latitude"));
            extra.put("longitude", call.param("longitude"));
            extra.put("id", party.id);
            extra.put("partytype", party.type);
            extra.put("partyTitle", party.partyTitle);
            extra.put("partyTopic", party.partyTopic);
            extra.put("partyBackgroundImg", party.partyBackgroundImg);
            extra.put("partyStatus", party.partyStatus);
            extra.put("partyAddress", party.partyAddress);
            extra.put("partyBeginTime", party.partyBeginTime);
            extra.put("partyEndTime", party.partyEndTime);
            extra.put("rewardAmount", party.rewardAmount);
            extra.put("isTop", party.isTop);
            extra.put("isPublishInfoShow", party.isPublishInfoShow);
            io.rong.imlib.model.MessageContent card = in ? new SignApplyForPartyMessage() : new UnSignApplyForPartyMessage();
            ((com.zenlerix.money.chaowan.im.message.ExtraMessage) card).setContent(in ? "申请签到" : "申请签退");
            ((com.zenlerix.money.chaowan.im.message.ExtraMessage) card).setExtra(new Gson().toJson(extra));
            RongCloud.publish(call.user.userId, Conversation.ConversationType.PRIVATE, party.publisher, card);
            // 发布者迟到满1小时 (no sign-in approved yet): the applicant may leave or wait, told in 派对消息
            if (in && System.currentTimeMillis() >= time(party.partyBeginTime) + 3600_000L
                    && party.signRecords.stream().noneMatch(r -> "1".equals(r.type) && "1".equals(r.state))) {
                Map<String, String> late = new LinkedHashMap<>(extra);
                late.put("sendUserId", party.publisher);
                late.put("sendNickName", store.user(party.publisher).nickName);
                late.put("partyTopic", party.topicValue);
                late.put("partyBeginTime", String.valueOf(time(party.partyBeginTime)));
                late.put("partyEndTime", String.valueOf(time(party.partyEndTime)));
                PublisheLateMessage notice = new PublisheLateMessage();
                notice.setContent("派对发布者已迟到");
                notice.setExtra(new Gson().toJson(late));
                RongCloud.publish("P_999999", Conversation.ConversationType.SYSTEM, call.user.userId, notice);
            }
            return null;
        });
        // 迟到的发布者: the applicant leaves the party (otype 1) or keeps waiting
        server.route("/party/leaveorwait", call -> {
            Party party = api.party(call.param("partyId"));
            Applicant me = party.applicant(call.user.userId);
            if (me == null) throw new ApiError(500, "您未报名该派对");
            if ("1".equals(call.param("otype"))) party.applicants.remove(me);
            return null;
        });
        // the publisher answers a sign-in (type 1) / sign-out (type 2) request: status 1 agrees, 2 refuses with a reason
        server.route("/party/checksign", call -> {
            Party party = api.party(call.param("partyId"));
            if (!party.publisher.equals(call.user.userId)) throw new ApiError(500, "不是你发布的派对");
            boolean in = !"2".equals(call.param("type")), agree = "1".equals(call.param("status"));
            Applicant applicant = party.applicant(call.param("sourceUserId"));
            if (applicant == null || !(in ? "1" : "3").equals(applicant.isSign)) throw new ApiError(500, "该申请已处理");
            if (!agree && call.param("reason").isEmpty()) throw new ApiError(500, "请选择拒绝理由");
            applicant.isSign = in ? (agree ? "2" : "0") : (agree ? "4" : "2");
            for (SignRecord record : party.signRecords) {
                if (record.userId.equals(applicant.userId) && "0".equals(record.state) && record.type.equals(in ? "1" : "2")) {
                    record.state = agree ? "1" : "2";
                    record.reason = call.param("reason");
                }
            }
            return null;
        });
        // type 1: the publisher cancels the party before it starts (or an applicant withdraws)
        server.route("/party/cancelorend", call -> {
            Party party = api.party(call.param("partyid"));
            if (party.publisher.equals(call.user.userId)) {
                if (System.currentTimeMillis() >= time(party.partyBeginTime)) throw new ApiError(500, "派对已开始，不能取消");
                party.partyStatus = "2";
            } else if (!party.applicants.remove(party.applicant(call.user.userId))) {
                throw new ApiError(500, "您未报名该派对");
            }
            return null;
        });
        server.route("/party/partyEarlyEnd", call -> {
            Party party = PartyPublishApi.mine(api, call);
            long now = System.currentTimeMillis();
            if (!"1".equals(party.partyStatus) || now < time(party.partyBeginTime)) throw new ApiError(500, "派对进行中才能提前结束");
            party.partyStatus = "3";
            party.partyEndTime = format(now);
            return null;
        });
        server.route("/party/order/top", call -> {
            Party party = PartyPublishApi.mine(api, call);
            if ("1".equals(party.isTop)) throw new ApiError(500, "派对已置顶");
            return api.order(store, call, party, "top", call.param("total"));
        });
        // 官方派对报名: free (payType "0") joins at once, a fee makes its order
        server.route("/party/order/offical", call -> {
            Party party = api.party(call.param("partyid"));
            String price = "M".equals(call.user.sex) ? party.malePrice : party.femalePrice;
            if (party.applicant(call.user.userId) != null) throw new ApiError(500, "您已报名该派对");
            long taken = party.applicants.stream().filter(a -> store.user(a.userId).sex.equals(call.user.sex)).count();
            if (taken >= number("M".equals(call.user.sex) ? party.maleNum : party.femaleNum)) throw new ApiError(500, "名额已满");
            if (number(price) > 0) return api.order(store, call, party, "official", price);
            party.join(call.user.userId);
            return new LinkedHashMap<>();
        });
    }

    Party party(String id) {
        for (Party party : parties) {
            if (party.id.equals(id)) return party;
        }
        throw new ApiError(500, "派对不存在");
    }

    /** A page of 10 rows for the caller at its position, pinned first, then nearest first. */
    private List<Map<String, Object>> page(List<Party> list, Store store, BackendServer.Call call) {
        User me = call.user;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Party party : list) {
            Map<String, Object> row = row(party, store, me);
            if (!call.param("latitude").isEmpty()) {
                row.put("distance", String.format(Locale.ROOT, "%.2f", km(party, number(call.param("latitude")), number(call.param("longitude")))));
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> !"1".equals(r.get("isTop"))).thenComparingDouble(r -> number((String) r.get("distance"))));
        int page = Math.max(1, (int) number(call.param("page")));
        return new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10)));
    }

    /** The party as the list rows and partyInfo show it to the viewer. */
    Map<String, Object> row(Party party, Store store, User viewer) {
        Map<String, Object> row = new Gson().fromJson(new Gson().toJson(party), Map.class);
        row.remove("applicants");
        row.remove("signRecords");
        row.put("latitude", String.valueOf(party.latitude));
        row.put("longitude", String.valueOf(party.longitude));
        row.put("dateRange", party.partyBeginTime + "-" + party.partyEndTime);
        row.put("partyApplyNum", String.valueOf(party.applicants.size()));
        row.put("distance", String.format(Locale.ROOT, "%.2f", km(party, number(viewer.latitude), number(viewer.longitude))));
        row.put("listStatus", String.valueOf(listStatus(party, viewer.userId)));
        User publisher = store.user(party.publisher);
        Map<String, String> info = new LinkedHashMap<>();
        info.put("id", publisher.userId);
        info.put("avatarPath", publisher.headPic);
        info.put("nickName", publisher.nickName);
        info.put("sex", publisher.sex);
        info.put("age", publisher.age);
        info.put("vip", publisher.vip);
        info.put("height", publisher.height);
        info.put("bodyWeight", publisher.bodyWeight);
        row.put("publisherInfo", info);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Applicant a : party.applicants) {
            User u = store.user(a.userId);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", u.userId);
            user.put("userAvatar", u.headPic);
            user.put("userSex", u.sex);
            user.put("partyId", party.id);
            user.put("isSelected", a.isSelected);
            user.put("isSign", a.isSign);
            users.add(user);
        }
        row.put("users", users);
        return row;
    }

    static int listStatus(Party party, String viewer) {
        long now = System.currentTimeMillis();
        if ("2".equals(party.partyStatus)) return 11;
        if ("3".equals(party.partyStatus) || now > time(party.partyEndTime)) return 12;
        boolean started = now >= time(party.partyBeginTime);
        if (party.publisher.equals(viewer)) return started ? 8 : 7;
        Applicant me = party.applicant(viewer);
        if (me == null) return started ? 15 : party.full() ? 3 : 1;
        switch (me.isSign) {
            case "1": return 4;
            case "2": return 9;
            case "3": return 6;
            case "4": return 10;
            default: return started ? 5 : 2;
        }
    }

    /** An unpaid order for the party; its refUrl is what the WeChat (payType 1) or Alipay (2) SDK is handed. */
    Map<String, Object> order(Store store, BackendServer.Call call, Party party, String kind, String total) {
        String payType = call.param("payType");
        if (!"1".equals(payType) && !"2".equals(payType)) throw new ApiError(500, "请选择支付方式");
        Order order = new Order();
        order.orderNo = "PD" + System.currentTimeMillis() + (orders.size() + 1);
        order.userId = call.user.userId;
        order.partyId = party.id;
        order.kind = kind;
        order.total = total;
        order.payType = payType;
        orders.add(order);
        Map<String, String> pay = new LinkedHashMap<>();
        if ("1".equals(payType)) {
            pay.put("appid", WalletApi.WX_APP_ID);
            pay.put("partnerid", "1000000001");
            pay.put("prepayid", "wx" + order.orderNo);
            pay.put("noncestr", store.randomKey());
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            // The sign here is only the map's hash code in hex, and the prepayid is built from the
            // order number; WeChat Pay issues prepay ids from its own order API and checks a
            // signature computed over these fields with the merchant's key, so the WeChat SDK
            // would not accept this request as a real payment.
            pay.put("sign", Integer.toHexString(pay.hashCode()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", order.orderNo);
        data.put("orderStatus", "0");
        // The Alipay string carries only the app id, method, order number and total; an Alipay
        // app-pay order string also carries biz_content and a sign with its sign_type, which this
        // one lacks.
        data.put("refUrl", "1".equals(payType) ? new Gson().toJson(pay)
                : "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + order.orderNo + "&total_amount=" + total);
        return data;
    }

    static double km(Party party, double lat, double lng) {
        double dLat = Math.toRadians(party.latitude - lat), dLng = Math.toRadians(party.longitude - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(party.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The search's time slot of a start: 今天, 明天, 后天 or 以后. */
    static String slot(long begin) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long days = Math.floorDiv(begin - day.getTimeInMillis(), 24L * 3600 * 1000);
        return days <= 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : "以后";
    }

    /** A party time "yyyy-MM-dd HH:mm" (seconds optional) in milliseconds. */
    static long time(String text) {
        try {
            return new SimpleDateFormat(text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm", Locale.ROOT).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(time);
    }

    static double number(String text) {
        return PartyPublishApi.number(text);
    }
}
