/*
 * Stand-in backend: the endpoints of the order screens and of reporting a player.
 * Ordering a skill: what the order screen shows (orderNowParameter: the skill, the buyer's VIP
 * state, the VIP discount and the VIP plans one may buy with the order), and placing the order
 * (orderNow): the order is recorded as unpaid, then paid at once from the buyer's coins; with too
 * few coins it stays unpaid and the answer is the app's own 500 "潮玩币余额不足". The VIP plans are
 * also the VIP list of parameterList (type "3"); one is bought with coins by productConsume
 * type "1", which answers the membership's new end date. Reports: the reasons offered
 * (reportSetting) and a report with its reasons, screenshots (OSS objects of this server) and
 * remark (doAccusation); a report that also blocks puts the user on the reporter's blacklist.
 * Orders and reports are kept here (OrderApi.of(server)).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.Skill;
import backend.Store.User;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class OrderApi {

    /** 待支付: recorded, not paid. */
    public static final String STATUS_UNPAID = "0";
    /** 待接单: paid, waiting for the player to accept. */
    public static final String STATUS_WAITING = "1";

    /** A VIP plan (会员套餐) and its price in coins. */
    public static class VipPlan {
        public final String id;
        public final String priceName;
        public final int currentPrice;
        public final int originalPrice;
        /** How long the membership lasts. */
        public final int months;

        VipPlan(String id, String priceName, int currentPrice, int originalPrice, int months) {
            this.id = id;
            this.priceName = priceName;
            this.currentPrice = currentPrice;
            this.originalPrice = originalPrice;
            this.months = months;
        }
    }

    /** An order of a player's skill (订单). */
    public static class Order {
        public String orderNo;
        /** The buyer (下单方). */
        public String userId;
        /** The player (接单方). */
        public String toUserId;
        public String skId;
        public String skillType;
        public String subsetSkill;
        /** Price of one unit, in coins. */
        public String unitAmount;
        public String serverTime;
        /** "1" 线上, "2" 线下. */
        public String type;
        public int orderCount;
        public String fare;
        /** The total the buyer pays, in coins. */
        public String amount;
        /** The VIP plan bought with the order, or "0". */
        public String vipPlanId;
        public String beginTime;
        public String address;
        public String addrLatitude;
        public String addrLongitude;
        public String remark;
        public String createTime;
        public String status = STATUS_UNPAID;
    }

    /** A report (举报) of a user. */
    public static class Report {
        public String fromUserId;
        public String toUserId;
        public List<String> reasons = new ArrayList<>();
        /** Screenshot URLs, in the order given. */
        public List<String> images = new ArrayList<>();
        public String remark = "";
        /** "1" when the reporter also blocks the user. */
        public String isBlock = "0";
        public long time = System.currentTimeMillis();
    }

    /** Skill kinds played online; every other kind meets in person (线下) and needs an address. */
    private static final List<String> ONLINE_KINDS = Arrays.asList("王者荣耀", "英雄联盟", "和平精英");

    private static final Map<BackendServer, OrderApi> APIS = new WeakHashMap<>();

    public final List<Order> orders = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<VipPlan> vipPlans = new ArrayList<>();
    public final List<String> reportReasons = new ArrayList<>();
    /** VIP price of a skill, in percent of the full price (80 = 8折). */
    public int vipDiscount = 80;

    private final Store store;
    private int nextOrder = 1;

    private OrderApi(Store store) {
        this.store = store;
        vipPlans.add(new VipPlan("1", "月卡会员", 30, 60, 1));
        vipPlans.add(new VipPlan("2", "季卡会员", 78, 180, 3));
        vipPlans.add(new VipPlan("3", "年卡会员", 268, 720, 12));
        reportReasons.addAll(Arrays.asList("色情低俗", "政治敏感", "诈骗/虚假交易", "骚扰辱骂", "虚假照片", "未成年人", "其他"));
    }

    /** The order state of this server. */
    public static synchronized OrderApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        OrderApi api = new OrderApi(server.store);
        synchronized (OrderApi.class) {
            APIS.put(server, api);
        }
        // 消费 type 1: a VIP plan bought with coins (a 会员 bill, type 7); answers the membership's end date
        PlayerApi.consumeType("1", call -> {
            VipPlan plan = api.plan(call.require("businessId", "请选择会员套餐"));
            if (call.user.coins < plan.currentPrice) {
                throw new ApiError(500, "潮玩币余额不足");
            }
            call.user.coins -= plan.currentPrice;
            WalletApi.of(server).bills.add(new WalletApi.Entry(call.user.userId, "7", "购买" + plan.priceName, BigDecimal.valueOf(-plan.currentPrice)));
            return grantVip(call.user, plan);
        });
        // 立即下单页：技能、会员折扣、可一起开通的会员
        server.route("/api/v2/app/other/orderNowParameter", call -> api.orderNowParameter(call));
        // 立即下单：记下订单（待支付），再用潮玩币支付
        server.route("/api/v2/app/other/orderNow", call -> api.orderNow(call));
        // 会员套餐 (parameterList type 3)
        HomeApi.parameterType("3", call -> {
            List<Map<String, Object>> vipList = new ArrayList<>();
            for (VipPlan plan : api.vipPlans) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", plan.id);
                item.put("priceName", plan.priceName);
                item.put("currentPrice", String.valueOf(plan.currentPrice));
                item.put("originalPrice", String.valueOf(plan.originalPrice));
                vipList.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vipList", vipList);
            return data;
        });
        // 举报原因
        server.route("/api/v2/app/other/reportSetting", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String reason : api.reportReasons) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("value", reason);
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        // 举报
        server.route("/api/v2/app/other/doAccusation", call -> api.doAccusation(call));
    }

    private Skill skill(String skId) {
        for (Skill skill : store.skills) {
            if (skill.skId.equals(skId)) {
                return skill;
            }
        }
        throw new ApiError(500, "技能不存在");
    }

    private static String type(Skill skill) {
        return ONLINE_KINDS.contains(skill.skillType) ? "1" : "2";
    }

    private VipPlan plan(String id) {
        for (VipPlan plan : vipPlans) {
            if (plan.id.equals(id)) {
                return plan;
            }
        }
        throw new ApiError(500, "会员套餐不存在");
    }

    /** Makes the user VIP for the plan's months more, from today or from a later end date; answers the new end date. */
    private static String grantVip(User user, VipPlan plan) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar end = Calendar.getInstance();
        try {
            if ("1".equals(user.vip) && format.parse(user.vipExpire).after(end.getTime())) {
                end.setTime(format.parse(user.vipExpire));
            }
        } catch (ParseException e) {
            // no end date yet: from today
        }
        end.add(Calendar.MONTH, plan.months);
        user.vip = "1";
        user.vipExpire = format.format(end.getTime());
        return user.vipExpire;
    }

    private Map<String, Object> orderNowParameter(BackendServer.Call call) {
        Skill skill = skill(call.require("skId", "技能不存在"));
        if (!"1".equals(skill.status)) {
            throw new ApiError(500, "该技能已关闭接单");
        }
        User player = store.user(skill.userId);
        Map<String, Object> skillInfo = new LinkedHashMap<>();
        skillInfo.put("headPic", player.headPic);
        skillInfo.put("skillType", skill.skillType);
        skillInfo.put("subsetSkill", skill.subsetSkill);
        skillInfo.put("lable", skill.lable);
        skillInfo.put("remark", skill.remark);
        skillInfo.put("amount", skill.amount);
        skillInfo.put("serverTime", skill.serviceTime);
        skillInfo.put("type", type(skill));
        List<Map<String, Object>> vip = new ArrayList<>();
        for (VipPlan plan : vipPlans) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", plan.id);
            item.put("priceName", plan.priceName);
            item.put("currentPrice", String.valueOf(plan.currentPrice));
            vip.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("discount", String.valueOf(vipDiscount));
        data.put("isVip", "1".equals(call.user.vip) ? "1" : "0");
        data.put("skillInfo", skillInfo);
        data.put("vip", vip);
        return data;
    }

    private Map<String, Object> orderNow(BackendServer.Call call) {
        Skill skill = skill(call.require("skId", "技能id为空"));
        if (!"1".equals(skill.status)) {
            throw new ApiError(500, "该技能已关闭接单");
        }
        if (skill.userId.equals(call.user.userId)) {
            throw new ApiError(500, "不能给自己下单");
        }
        int count = whole(call.require("orderCount", "订单数量有误"), "订单数量有误");
        if (count < 1) {
            throw new ApiError(500, "订单数量有误");
        }
        String beginTime = call.require("beginTimeShow", "请选择开始时间");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setLenient(false);
        try {
            format.parse(beginTime);
        } catch (ParseException e) {
            throw new ApiError(500, "开始时间有误");
        }
        String type = type(skill);
        String address = call.param("address");
        if ("2".equals(type) && address.isEmpty()) {
            throw new ApiError(500, "请选择地址");
        }
        double fare = call.param("fare").isEmpty() ? 0 : number(call.param("fare"), "路费有误");
        double amount = number(call.require("amount", "订单金额有误"), "订单金额有误");
        if (fare < 0 || amount <= 0) {
            throw new ApiError(500, "订单金额有误");
        }
        String vipPlanId = call.param("isVip").isEmpty() ? "0" : call.param("isVip");
        if (!"0".equals(vipPlanId)) {
            plan(vipPlanId);
        }

        Order order = new Order();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", nextOrder++);
        order.userId = call.user.userId;
        order.toUserId = skill.userId;
        order.skId = skill.skId;
        order.skillType = skill.skillType;
        order.subsetSkill = skill.subsetSkill;
        order.unitAmount = skill.amount;
        order.serverTime = skill.serviceTime;
        order.type = type;
        order.orderCount = count;
        order.fare = call.param("fare").isEmpty() ? "0" : call.param("fare");
        order.amount = call.param("amount");
        order.vipPlanId = vipPlanId;
        order.beginTime = beginTime;
        order.address = address;
        order.addrLatitude = call.param("addrLatitude");
        order.addrLongitude = call.param("addrLongitude");
        order.remark = call.param("remark");
        order.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        orders.add(order);

        // 潮玩币支付: the whole amount, rounded up to whole coins
        int cost = (int) Math.ceil(amount - 1e-9);
        if (call.user.coins < cost) {
            throw new ApiError(500, "潮玩币余额不足");
        }
        call.user.coins -= cost;
        order.status = STATUS_WAITING;
        if (!"0".equals(vipPlanId)) {
            grantVip(call.user, plan(vipPlanId));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", order.orderNo);
        data.put("createTime", order.createTime);
        return data;
    }

    private Object doAccusation(BackendServer.Call call) {
        User to = store.user(call.require("toUserId", "用户不存在"));
        if (to == call.user) {
            throw new ApiError(500, "不能举报自己");
        }
        Report report = new Report();
        for (String reason : call.require("reasonType", "请选择举报原因").split(",")) {
            if (!reportReasons.contains(reason.trim())) {
                throw new ApiError(500, "举报原因有误");
            }
            report.reasons.add(reason.trim());
        }
        for (String url : call.require("reportImgList", "请上传举报图片").split(",")) {
            String path = url.trim().replaceFirst("^https?://[^/]+", "");
            if (!store.objects.containsKey(path)) {
                throw new ApiError(500, "举报图片无效");
            }
            report.images.add(url.trim());
        }
        report.fromUserId = call.user.userId;
        report.toUserId = to.userId;
        report.remark = call.param("remark");
        report.isBlock = "1".equals(call.param("isBlock")) ? "1" : "0";
        if ("1".equals(report.isBlock)) {
            call.user.blocks.add(to.userId);
        }
        reports.add(report);
        return null;
    }

    private static int whole(String text, String msg) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(500, msg);
        }
    }

    private static double number(String text, String msg) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(500, msg);
        }
    }
}
