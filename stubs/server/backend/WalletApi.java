/*
 * Stand-in backend: the wallet screens. Balances: a user's 潮玩币 are Store.User.coins; their
 * earnings (收入) are the sum of their income entries. Bills (账单, coins in and out) are the paid
 * orders and gifts sent (OrderApi, PlayerApi), paid recharges, props bought, earnings exchanged,
 * coins given back on closed or refunded orders (DingDanApi) and VIP bought with coins (OrderApi);
 * income entries are orders settled to their player, gifts received, withdrawals and exchanges.
 * An order paid and neither closed nor settled is pending (待结算) for both sides; settling it
 * is the platform's work (settle, only test code calls it). Recharge orders (getOrder) are handed
 * to WeChat Pay / Alipay, whose billing servers are not here: they stay unpaid. Withdrawals need
 * a bound WeChat or Alipay account and take a service fee. The prop shop (parameterList type "6")
 * sells promotion cards for coins (productConsume type "4"); a card is used on one of the
 * user's skills (usePropsCard, propUsageRecord). Kept here: WalletApi.of(server).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.Skill;
import backend.Store.User;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class WalletApi {

    /** WeChat app id the app registers with (RechargeActivity) and the merchant the orders are for. */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** A coin package of the recharge screen: coins for a price in yuan. */
    public static class Plan {
        final String id;
        final int coins;
        final String currentPrice;
        final String originalPrice;
        final String isHot;

        Plan(String id, int coins, String currentPrice, String originalPrice, String isHot) {
            this.id = id;
            this.coins = coins;
            this.currentPrice = currentPrice;
            this.originalPrice = originalPrice;
            this.isHot = isHot;
        }
    }

    /** A recharge order: coins for money by WeChat Pay ("1") or Alipay ("2"); paid only when the payment platform says so. */
    public static class Recharge {
        public String orderNo;
        public String userId;
        public String payType;
        public int coins;
        public String price;
        public boolean paid;
        public long time = System.currentTimeMillis();
        /** Another business's order (orderType, businessId), "" for coins. */
        public String orderType = "", businessId = "";
    }

    /** A promotion prop of the shop: type "1" 推荐卡, "2" 曝光卡, "3" 神奇卡, priced in coins. */
    public static class Prop {
        final String id;
        final String priceName;
        final String remark;
        final int price;
        final int originalPrice;

        Prop(String id, String priceName, String remark, int price, int originalPrice) {
            this.id = id;
            this.priceName = priceName;
            this.remark = remark;
            this.price = price;
            this.originalPrice = originalPrice;
        }
    }

    /** A movement of money kept here: coins (bills) or earnings (incomes); type is the list filter's id. */
    public static class Entry {
        public String userId;
        public String type;
        public String title;
        public String headPic = "";
        public BigDecimal amount;
        public long time = System.currentTimeMillis();

        public Entry(String userId, String type, String title, BigDecimal amount) {
            this.userId = userId;
            this.type = type;
            this.title = title;
            this.amount = amount;
        }
    }

    /** A prop card used on a skill. */
    public static class CardUse {
        String userId;
        String type;
        String skillType;
        long time = System.currentTimeMillis();
    }

    /** The payout accounts a user bound for withdrawals. */
    public static class Account {
        public String openId = "";
        public String wxPayAccount = "";
        public String wxPayUserName = "";
        public String alipayAccount = "";
        public String alipayUserName = "";
    }

    private static final Map<BackendServer, WalletApi> APIS = new WeakHashMap<>();

    public final List<Plan> plans = new ArrayList<>();
    public final List<Prop> props = new ArrayList<>();
    public final List<Recharge> recharges = new ArrayList<>();
    /** Bills kept here (props bought, earnings exchanged, coins given back, VIP bought): 4 道具, 5 退款, 7 会员, "" others. */
    public final List<Entry> bills = new ArrayList<>();
    /** Income entries kept here: 2 订单 (settled), 4 提现, 5 兑换. */
    public final List<Entry> incomes = new ArrayList<>();
    public final List<CardUse> cardUses = new ArrayList<>();
    /** Prop cards held: user id → card type → number. */
    public final Map<String, Map<String, Integer>> cards = new HashMap<>();
    public final Map<String, Account> accounts = new HashMap<>();
    /** Orders settled to their player. */
    public final Set<String> settled = new LinkedHashSet<>();
    /** Withdrawal service fee, percent. */
    public int ratio = 5;
    /** Orders of other businesses by orderType (getOrder): the price in yuan of the request's businessId, checked by its owner. */
    public static final Map<String, BackendServer.Route> GOODS = new HashMap<>();

    private final BackendServer server;
    private final String merchantKey;
    private int nextOrder = 1;

    private WalletApi(BackendServer server) {
        this.server = server;
        this.merchantKey = server.store.randomKey();
        int[] coins = {10, 30, 50, 100, 300, 500, 1000, 2000};
        for (int i = 0; i < coins.length; i++) {
            int price = coins[i] >= 100 ? coins[i] * 98 / 100 : coins[i];
            plans.add(new Plan(String.valueOf(i + 1), coins[i], String.valueOf(price), String.valueOf(coins[i]), coins[i] == 300 ? "1" : "0"));
        }
        props.add(new Prop("1", "推荐卡", "技能推荐到首页24小时", 30, 50));
        props.add(new Prop("2", "曝光卡", "技能曝光量提升24小时", 20, 30));
        props.add(new Prop("3", "神奇卡", "技能置顶展示2小时", 50, 80));
    }

    /** The wallet state of this server. */
    public static synchronized WalletApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        WalletApi api = new WalletApi(server);
        synchronized (WalletApi.class) {
            APIS.put(server, api);
        }
        server.route("/api/v2/app/other/myWallet", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", text(api.earnings(call.user)));
            data.put("currency", String.valueOf(call.user.coins));
            data.put("stayIncome", text(sum(api.pending(call.user, false))));
            data.put("stayPay", text(sum(api.pending(call.user, true))));
            return data;
        });
        // 账单明细: type 1 全部, 2 订单, 3 充值, 4 道具, 5 退款, 6 礼物, 7 会员; time yyyy.MM
        server.route("/api/v2/app/other/billDetail", call -> api.list(api.bills(call.user), call, false));
        // 待结算明细: type 1 what I paid, otherwise what I am to earn
        server.route("/api/v2/app/other/staySettle", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (OrderApi.Order order : page(api.pendingOrders(call.user, "1".equals(call.param("type"))), call)) {
                boolean paid = order.userId.equals(call.user.userId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("headPic", server.store.user(paid ? order.toUserId : order.userId).headPic);
                item.put("businessType", order.skillType + "订单");
                item.put("orderNo", order.orderNo);
                item.put("timeShow", order.createTime);
                item.put("amount", (paid ? "-" : "+") + cost(order));
                list.add(item);
            }
            return Map.of("list", list);
        });
        server.route("/api/v2/app/other/fashionIncome", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", text(api.earnings(call.user)));
            data.put("orderIncome", text(sum(api.incomes(call.user), "2")));
            data.put("giftIncome", text(sum(api.incomes(call.user), "3")));
            data.put("settleIncome", text(sum(api.pending(call.user, false))));
            return data;
        });
        // 收入明细: type 1 全部, 2 订单, 3 礼物, 4 提现, 5 兑换; time yyyy.MM
        server.route("/api/v2/app/other/incomeDetail", call -> api.list(api.incomes(call.user), call, true));
        // 收入兑换潮玩币, 1:1
        server.route("/api/v2/app/other/exchangeCurrency", call -> {
            int amount = whole(call.param("amount"), "请输入正确的兑换数量");
            if (BigDecimal.valueOf(amount).compareTo(api.earnings(call.user)) > 0) {
                throw new ApiError(500, "可兑换收入不足");
            }
            api.incomes.add(new Entry(call.user.userId, "5", "兑换潮玩币", BigDecimal.valueOf(-amount)));
            api.bills.add(new Entry(call.user.userId, "", "收入兑换", BigDecimal.valueOf(amount)));
            call.user.coins += amount;
            return null;
        });
        // 充值套餐 (parameterList type 2)
        HomeApi.parameterType("2", call -> {
            List<Map<String, Object>> currencyList = new ArrayList<>();
            for (Plan plan : api.plans) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", plan.id);
                item.put("currentPrice", plan.currentPrice);
                item.put("originalPrice", plan.originalPrice);
                item.put("payCode", plan.coins >= 100 ? "约" + new BigDecimal(plan.currentPrice).divide(BigDecimal.valueOf(plan.coins), 2, RoundingMode.HALF_UP) + "元/币" : "");
                item.put("isHot", plan.isHot);
                currencyList.add(item);
            }
            return Map.of("currencyList", currencyList);
        });
        server.route("/api/v2/app/other/getAccountBalance", call -> Map.of("amount", String.valueOf(call.user.coins)));
        server.route("/api/v2/app/order/getOrder", call -> api.getOrder(call));
        server.route("/api/v2/app/my/myBindInfo", call -> {
            Account account = api.account(call.user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", call.user.userId);
            data.put("alipayAccount", account.alipayAccount);
            data.put("openId", account.openId);
            return data;
        });
        server.route("/api/v2/app/other/getCommissionBalance", call -> Map.of("amount", text(api.earnings(call.user)), "ratio", api.ratio + "%"));
        server.route("/api/v2/app/order/doWithdrawal", call -> api.withdraw(call));
        server.route("/api/v2/app/my/bindWxOpenId", call -> {
            Account account = api.account(call.user);
            account.openId = call.require("openId", "微信授权失败");
            account.wxPayAccount = call.param("wxPayAccount");
            account.wxPayUserName = call.param("wxPayUserName");
            return null;
        });
        server.route("/api/v2/app/my/bindAlipayAccount", call -> {
            String alipayAccount = call.require("alipayAccount", "请输入支付宝账号");
            // the holder's name is optional: the party-era withdrawal screen binds the account alone
            String alipayUserName = call.param("alipayUserName");
            Account account = api.account(call.user);
            account.alipayAccount = alipayAccount;
            account.alipayUserName = alipayUserName;
            return null;
        });
        // 推广道具 (parameterList type 6): the shop and the cards the user holds
        HomeApi.parameterType("6", call -> {
            List<Map<String, Object>> propList = new ArrayList<>();
            for (Prop prop : api.props) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", prop.id);
                item.put("priceName", prop.priceName);
                item.put("remark", prop.remark);
                item.put("currentPrice", String.valueOf(prop.price));
                item.put("originalPrice", String.valueOf(prop.originalPrice));
                propList.add(item);
            }
            List<Map<String, Object>> userCardList = new ArrayList<>();
            for (Map.Entry<String, Integer> held : api.cards(call.user).entrySet()) {
                if (held.getValue() > 0) {
                    userCardList.add(Map.of("id", held.getKey(), "type", held.getKey(), "number", String.valueOf(held.getValue())));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("propList", propList);
            data.put("userCardList", userCardList);
            return data;
        });
        // 消费 type 4: a prop card, paid in coins
        PlayerApi.consumeType("4", call -> {
            Prop prop = api.prop(call.require("businessId", "请选择道具"));
            if (call.user.coins < prop.price) {
                throw new ApiError(500, "潮玩币余额不足");
            }
            call.user.coins -= prop.price;
            api.cards(call.user).merge(prop.id, 1, Integer::sum);
            api.bills.add(new Entry(call.user.userId, "4", "购买" + prop.priceName, BigDecimal.valueOf(-prop.price)));
            return prop.priceName;
        });
        server.route("/api/v2/app/other/usePropsCard", call -> {
            Prop prop = api.prop(call.require("businessId", "请选择道具卡"));
            Skill skill = api.skill(call.user, call.require("skId", "请选择技能"));
            Map<String, Integer> held = api.cards(call.user);
            if (held.getOrDefault(prop.id, 0) < 1) {
                throw new ApiError(500, "道具卡数量不足");
            }
            held.merge(prop.id, -1, Integer::sum);
            CardUse use = new CardUse();
            use.userId = call.user.userId;
            use.type = prop.id;
            use.skillType = skill.skillType;
            api.cardUses.add(use);
            return null;
        });
        // 我的技能: type 1 those open for orders, 2 all
        server.route("/api/v2/app/other/getSkillInfo", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Skill skill : server.store.skillsOf(call.user.userId)) {
                if ("1".equals(call.param("type")) && !"1".equals(skill.status)) continue;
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
                item.put("type", "1".equals(skill.status) ? "1" : "2");
                item.put("reason", "");
                item.put("status", "2");
                list.add(item);
            }
            return Map.of("list", list);
        });
        server.route("/api/v2/app/other/propUsageRecord", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = api.cardUses.size() - 1; i >= 0; i--) {
                CardUse use = api.cardUses.get(i);
                if (!use.userId.equals(call.user.userId)) continue;
                list.add(Map.of("type", use.type, "skillType", use.skillType, "createTimeShow", show(use.time)));
            }
            return Map.of("list", list);
        });
    }

    /** The platform settles a paid order: its price becomes the player's earnings. */
    public void settle(OrderApi.Order order) {
        if (settled.add(order.orderNo)) {
            Entry income = new Entry(order.toUserId, "2", order.skillType + "订单收入", cost(order));
            income.headPic = server.store.user(order.userId).headPic;
            incomes.add(income);
        }
    }

    private Map<String, Object> getOrder(BackendServer.Call call) {
        String payType = call.param("payType");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw new ApiError(500, "请选择支付方式");
        }
        Recharge recharge = new Recharge();
        BackendServer.Route business = GOODS.get(call.param("orderType"));
        if (business != null) {
            recharge.orderType = call.param("orderType");
            recharge.businessId = call.param("businessId");
            recharge.price = (String) business.handle(call);
        } else {
            recharge.coins = whole(call.param("money"), "请选择潮玩币类型");
            recharge.price = String.valueOf(recharge.coins);
            for (Plan plan : plans) {
                if (plan.id.equals(call.param("businessId")) && plan.coins == recharge.coins) {
                    recharge.price = plan.currentPrice;
                }
            }
        }
        recharge.orderNo = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", nextOrder++);
        recharge.userId = call.user.userId;
        recharge.payType = payType;
        recharges.add(recharge);

        Map<String, String> pay = new TreeMap<>();
        String refUrl;
        if ("1".equals(payType)) {
            // 微信 APP 支付 (prepay of the order)
            pay.put("appid", WX_APP_ID);
            pay.put("partnerid", "1000000001");
            // A real WeChat Pay prepay id is issued by WeChat's unified order API. Here the stub
            // builds it from the order number with "wx" in front, and the partner id is a fixed
            // value.
            pay.put("prepayid", "wx" + recharge.orderNo);
            pay.put("noncestr", server.store.randomKey());
            pay.put("timestamp", String.valueOf(recharge.time / 1000));
            pay.put("package", "Sign=WXPay");
            pay.put("sign", sign(pay));
            refUrl = new Gson().toJson(pay);
        } else {
            // 支付宝 APP 支付 order string
            Map<String, String> biz = new LinkedHashMap<>();
            biz.put("out_trade_no", recharge.orderNo);
            biz.put("total_amount", recharge.price);
            biz.put("subject", business != null ? "订单" + recharge.businessId : recharge.coins + "潮玩币");
            // Alipay signs app payment order strings with RSA or RSA2 and names the method in a
            // sign_type field. This stub sends the MD5 from sign() instead and sends no sign_type.
            pay.put("app_id", "2021000000000000");
            pay.put("method", "alipay.trade.app.pay");
            pay.put("charset", "utf-8");
            pay.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(recharge.time)));
            pay.put("version", "1.0");
            pay.put("biz_content", new Gson().toJson(biz));
            pay.put("sign", sign(pay));
            StringBuilder order = new StringBuilder();
            for (Map.Entry<String, String> e : pay.entrySet()) {
                if (order.length() > 0) order.append('&');
                order.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
            refUrl = order.toString();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", recharge.orderNo);
        data.put("orderStatus", "0");
        data.put("refUrl", refUrl);
        return data;
    }

    private Map<String, Object> withdraw(BackendServer.Call call) {
        Account account = account(call.user);
        String to = call.param("withdrawTo");
        if ("3".equals(to)) {
            if (account.openId.isEmpty()) throw new ApiError(500, "请先绑定微信");
        } else if ("4".equals(to)) {
            if (account.alipayAccount.isEmpty()) throw new ApiError(500, "请先绑定支付宝");
        } else {
            throw new ApiError(500, "请选择提现方式");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("withdrawAmount").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw new ApiError(500, "请输入正确的提现金额");
        }
        // way 2: a broker's commission (CenterWalletApi); otherwise the earnings
        boolean brokerage = "2".equals(call.param("way"));
        if (amount.compareTo(brokerage ? CenterWalletApi.of(server).commission(call.user) : earnings(call.user)) > 0) {
            throw new ApiError(500, "可提现余额不足");
        }
        if (brokerage) CenterWalletApi.of(server).cashOut(call.user, to, amount);
        else incomes.add(new Entry(call.user.userId, "4", "3".equals(to) ? "提现到微信" : "提现到支付宝", amount.negate()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msg", "提现申请已提交");
        data.put("serviceAmount", amount.multiply(BigDecimal.valueOf(ratio)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString());
        return data;
    }

    /** The user's earnings: the sum of their income entries. */
    BigDecimal earnings(User user) {
        return sum(incomes(user), null);
    }

    /** The user's bills: those kept here, paid recharges, paid orders and gifts sent. */
    private List<Entry> bills(User user) {
        List<Entry> list = new ArrayList<>();
        for (Entry bill : bills) {
            if (bill.userId.equals(user.userId)) list.add(bill);
        }
        for (Recharge recharge : recharges) {
            if (recharge.paid && recharge.userId.equals(user.userId)) {
                list.add(entry(user.userId, "3", "充值", BigDecimal.valueOf(recharge.coins), recharge.time));
            }
        }
        for (OrderApi.Order order : OrderApi.of(server).orders) {
            if (order.userId.equals(user.userId) && !OrderApi.STATUS_UNPAID.equals(order.status)) {
                list.add(entry(user.userId, "2", order.skillType + "订单", cost(order).negate(), time(order)));
            }
        }
        for (PlayerApi.GiftSent sent : PlayerApi.of(server).giftsSent) {
            if (sent.fromUserId.equals(user.userId)) {
                list.add(entry(user.userId, "6", "赠送" + sent.gift.priceName, BigDecimal.valueOf(-sent.gift.price), sent.time));
            }
        }
        return list;
    }

    /** The user's income entries: those kept here and gifts received. */
    private List<Entry> incomes(User user) {
        List<Entry> list = new ArrayList<>();
        for (Entry income : incomes) {
            if (income.userId.equals(user.userId)) list.add(income);
        }
        for (PlayerApi.GiftSent sent : PlayerApi.of(server).giftsSent) {
            if (sent.toUserId.equals(user.userId)) {
                Entry income = entry(user.userId, "3", "收到" + sent.gift.priceName, BigDecimal.valueOf(sent.gift.price), sent.time);
                income.headPic = server.store.user(sent.fromUserId).headPic;
                list.add(income);
            }
        }
        return list;
    }

    /** Paid orders neither closed nor settled yet: those the user paid for (payer) or is to be paid for. */
    private List<OrderApi.Order> pendingOrders(User user, boolean payer) {
        List<OrderApi.Order> list = new ArrayList<>();
        List<OrderApi.Order> orders = OrderApi.of(server).orders;
        for (int i = orders.size() - 1; i >= 0; i--) {
            OrderApi.Order order = orders.get(i);
            if (OrderApi.STATUS_UNPAID.equals(order.status) || DingDanApi.STATUS_CLOSED.equals(order.status) || settled.contains(order.orderNo)) continue;
            if ((payer ? order.userId : order.toUserId).equals(user.userId)) list.add(order);
        }
        return list;
    }

    private List<Entry> pending(User user, boolean payer) {
        List<Entry> list = new ArrayList<>();
        for (OrderApi.Order order : pendingOrders(user, payer)) {
            list.add(entry(user.userId, "2", order.orderNo, cost(order), 0));
        }
        return list;
    }

    /** A page of the entries of the call's type ("1" or none: all) and month, newest first. */
    private Map<String, Object> list(List<Entry> entries, BackendServer.Call call, boolean withTotal) {
        String type = call.param("type");
        String month = call.param("time");
        List<Entry> found = new ArrayList<>();
        for (Entry entry : entries) {
            if (!type.isEmpty() && !"1".equals(type) && !type.equals(entry.type)) continue;
            if (!month.isEmpty() && !month.equals(new SimpleDateFormat("yyyy.MM", Locale.ROOT).format(new Date(entry.time)))) continue;
            found.add(entry);
        }
        found.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry entry : page(found, call)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("headPic", entry.headPic);
            item.put("businessType", entry.title);
            item.put("timeShow", show(entry.time));
            item.put("amount", (entry.amount.signum() > 0 ? "+" : "") + text(entry.amount));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        if (withTotal) {
            BigDecimal total = BigDecimal.ZERO;
            for (Entry entry : found) {
                if (entry.amount.signum() > 0) total = total.add(entry.amount);
            }
            data.put("totalIncome", text(total));
        }
        return data;
    }

    private Account account(User user) {
        return accounts.computeIfAbsent(user.userId, id -> new Account());
    }

    private Map<String, Integer> cards(User user) {
        return cards.computeIfAbsent(user.userId, id -> new LinkedHashMap<>());
    }

    private Prop prop(String id) {
        for (Prop prop : props) {
            if (prop.id.equals(id)) return prop;
        }
        throw new ApiError(500, "道具不存在");
    }

    private Skill skill(User user, String skId) {
        for (Skill skill : server.store.skillsOf(user.userId)) {
            if (skill.skId.equals(skId)) return skill;
        }
        throw new ApiError(500, "技能不存在");
    }

    /** MD5 of the sorted parameters with the merchant key, as the payment platforms check it. */
    private String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(merchantKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Entry entry(String userId, String type, String title, BigDecimal amount, long time) {
        Entry entry = new Entry(userId, type, title, amount);
        entry.time = time;
        return entry;
    }

    /** What the buyer paid for the order, in whole coins (OrderApi rounds up). */
    private static BigDecimal cost(OrderApi.Order order) {
        return new BigDecimal(order.amount).setScale(0, RoundingMode.CEILING);
    }

    private static long time(OrderApi.Order order) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(order.createTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static BigDecimal sum(List<Entry> entries) {
        return sum(entries, null);
    }

    private static BigDecimal sum(List<Entry> entries, String type) {
        BigDecimal total = BigDecimal.ZERO;
        for (Entry entry : entries) {
            if (type == null || type.equals(entry.type)) total = total.add(entry.amount);
        }
        return total;
    }

    private static String text(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    private static String show(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    private static int whole(String text, String msg) {
        try {
            int value = Integer.parseInt(text.trim());
            if (value > 0) return value;
        } catch (NumberFormatException e) {
            // falls through
        }
        throw new ApiError(500, msg);
    }

    private static <T> List<T> page(List<T> rows, BackendServer.Call call) {
        int pageNo = Math.max(1, number(call.param("pageNo"), 1));
        int pageSize = Math.max(1, number(call.param("pageSize"), 10));
        int from = (pageNo - 1) * pageSize;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
