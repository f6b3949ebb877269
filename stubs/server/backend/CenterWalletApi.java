/*
 * Stand-in backend: the party-era my center's VIP plans, wallet and broker (经纪人) account.
 * VIP plans (listVipPrice) are bought through getOrder with orderType "1" (WalletApi keeps the
 * order; WeChat Pay / Alipay are not here, so it stays unpaid). The wallet (amountType 1) is the
 * user's earnings kept by WalletApi; its details list those entries and the user's paid payments,
 * and withdrawals (doWithdrawal, WalletApi) show as cash-outs. A broker (CenterApi.brokerUntil)
 * has a level and a team: those they invited (CenterSettingsApi.invitedBy), brokers and plain
 * users apart. A member's spending (xh) is
 * their paid payments, income (sr) their earnings, contribution (gx) the spending times the
 * broker's rate; the commissions, less the broker's withdrawals (way "2"), are the brokerage
 * balance (amountType 2). The team group of each kind is the group the broker built with that
 * type (onekeyGroupBuilding). Kept here: CenterWalletApi.of(server).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class CenterWalletApi {

    /** A VIP plan: months of VIP for a price in yuan. */
    public static class Plan {
        public final String id;
        public final String priceName;
        public final String currentPrice;
        public final String originalPrice;

        Plan(String id, String priceName, String currentPrice, String originalPrice) {
            this.id = id;
            this.priceName = priceName;
            this.currentPrice = currentPrice;
            this.originalPrice = originalPrice;
        }
    }

    /** A broker's withdrawal of their commission. */
    public static class CashOut {
        public String userId;
        public String withdrawTo;
        public BigDecimal amount;
        public long time = System.currentTimeMillis();
    }

    private static final Map<BackendServer, CenterWalletApi> APIS = new WeakHashMap<>();

    public final List<Plan> plans = new ArrayList<>();
    /** Broker levels by user id: "1" 初级 (the default), "2" 中级, "3" 高级. */
    public final Map<String, String> levels = new HashMap<>();
    public final List<CashOut> cashOuts = new ArrayList<>();

    private final BackendServer server;

    private CenterWalletApi(BackendServer server) {
        this.server = server;
        plans.add(new Plan("1", "1个月", "30", "60"));
        plans.add(new Plan("2", "3个月", "68", "180"));
        plans.add(new Plan("3", "12个月", "198", "720"));
    }

    /** The state of this server. */
    public static synchronized CenterWalletApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        CenterWalletApi api = new CenterWalletApi(server);
        synchronized (CenterWalletApi.class) {
            APIS.put(server, api);
        }
        WalletApi wallet = WalletApi.of(server);
        server.route("/api/v2/app/commonUse/listVipPrice", call -> {
            List<Map<String, Object>> price = new ArrayList<>();
            for (Plan plan : api.plans) {
                price.add(Map.of("id", plan.id, "priceName", plan.priceName, "currentPrice", plan.currentPrice, "originalPrice", plan.originalPrice));
            }
            return Map.of("price", price);
        });
        // 会员订单 (getOrder orderType 1): the plan's price
        WalletApi.GOODS.put("1", call -> api.plan(call.require("businessId", "请选择会员套餐")).currentPrice);
        server.route("/api/v2/app/my/isVip", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isVip", call.user.vip);
            data.put("vipExpiredDate", expiry(call.user));
            return data;
        });
        server.route("/api/v2/app/my/myAccountAmount", call -> {
            User broker = server.store.users.get(api.upline(call.user.userId));
            String level = api.level(call.user.userId);
            Map<String, Object> capital = new LinkedHashMap<>();
            capital.put("totalAmount", money("2".equals(call.param("amountType")) ? api.commission(call.user) : wallet.earnings(call.user)));
            capital.put("frozenAmount", "0");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nickName", call.user.nickName);
            data.put("headPic", call.user.headPic);
            data.put("fybl", rate(level).toPlainString());
            data.put("sjjjr", broker == null ? "" : broker.nickName);
            data.put("jjrdj", level);
            data.put("userTotalCapital", capital);
            return data;
        });
        // 钱包明细: type all / income / pay / cashOut, date yyyy-MM
        server.route("/api/v2/app/my/walletDetail", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = wallet.incomes.size() - 1; i >= 0; i--) {
                WalletApi.Entry entry = wallet.incomes.get(i);
                if (!entry.userId.equals(call.user.userId)) continue;
                boolean cashOut = "4".equals(entry.type);
                list.add(row("W" + i, entry.title, signed(entry.amount), "TX" + entry.time, entry.time, cashOut ? "cashOut" : entry.amount.signum() > 0 ? "income" : "pay"));
            }
            for (int i = wallet.recharges.size() - 1; i >= 0; i--) {
                WalletApi.Recharge paid = wallet.recharges.get(i);
                if (!paid.paid || !paid.userId.equals(call.user.userId)) continue;
                list.add(row("R" + i, "1".equals(paid.orderType) ? "开通会员" : "充值", "-" + paid.price, paid.orderNo, paid.time, "pay"));
            }
            return Map.of("list", filter(list, call));
        });
        // 经纪人收益明细: type all / income / cashOut, date yyyy-MM
        server.route("/api/v2/app/my/brokerageDetail", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            BigDecimal rate = rate(api.level(call.user.userId));
            for (WalletApi.Recharge paid : api.teamPayments(call.user)) {
                User member = server.store.user(paid.userId);
                list.add(row("P" + paid.orderNo, member.nickName + "消费返佣", signed(new BigDecimal(paid.price).multiply(rate)), paid.orderNo, paid.time, "income"));
            }
            for (int i = 0; i < api.cashOuts.size(); i++) {
                CashOut out = api.cashOuts.get(i);
                if (out.userId.equals(call.user.userId)) {
                    list.add(row("B" + i, "提现到" + ("3".equals(out.withdrawTo) ? "微信" : "支付宝"), signed(out.amount.negate()), "TX" + out.time, out.time, "cashOut"));
                }
            }
            list.sort((a, b) -> Long.compare((long) b.get("operationTime"), (long) a.get("operationTime")));
            return Map.of("list", filter(list, call));
        });
        // 提现详情 (the id of a cash-out row)
        server.route("/api/v2/app/my/withdrawalDetails", call -> {
            String id = call.require("id", "提现记录不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            try {
                int index = Integer.parseInt(id.substring(1));
                if (id.startsWith("W") && wallet.incomes.get(index).userId.equals(call.user.userId) && "4".equals(wallet.incomes.get(index).type)) {
                    WalletApi.Entry entry = wallet.incomes.get(index);
                    data.put("title", entry.title);
                    data.put("amount", money(entry.amount.negate()));
                    data.put("withdrawTo", entry.title.endsWith("微信") ? "3" : "4");
                    data.put("orderNo", "TX" + entry.time);
                    data.put("createTime", String.valueOf(entry.time));
                } else if (id.startsWith("B") && api.cashOuts.get(index).userId.equals(call.user.userId)) {
                    CashOut out = api.cashOuts.get(index);
                    data.put("title", "经纪人收益提现");
                    data.put("amount", money(out.amount));
                    data.put("withdrawTo", out.withdrawTo);
                    data.put("orderNo", "TX" + out.time);
                    data.put("createTime", String.valueOf(out.time));
                } else {
                    throw new ApiError(500, "提现记录不存在");
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                throw new ApiError(500, "提现记录不存在");
            }
            // 0 处理中: the payout platforms are not here, so a withdrawal is never paid out
            data.put("status", "0");
            data.put("finishTime", "");
            data.put("reason", "");
            return data;
        });
        // 我的提现记录: way 2 the brokerage, otherwise the wallet
        server.route("/api/v2/app/my/withdrawalDetailForMy", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if ("2".equals(call.param("way"))) {
                for (CashOut out : api.cashOuts) {
                    if (out.userId.equals(call.user.userId)) list.add(Map.of("amount", money(out.amount), "withdrawTo", out.withdrawTo));
                }
            } else {
                for (WalletApi.Entry entry : wallet.incomes) {
                    if (entry.userId.equals(call.user.userId) && "4".equals(entry.type)) list.add(Map.of("amount", money(entry.amount.negate()), "title", entry.title));
                }
            }
            return Map.of("myWithdrawalDetails", page(list, call));
        });
        // 经纪人团队: group 0 the brokers, group 1 the plain users, each with its month's sums
        server.route("/api/v2/app/my/myJJRTeam", call -> {
            if (!api.broker(call.user.userId)) {
                throw new ApiError(500, "您还不是经纪人");
            }
            String month = call.param("month");
            BigDecimal rate = rate(api.level(call.user.userId));
            List<Object> team = new ArrayList<>();
            for (String kind : new String[]{"0", "1"}) {
                List<Map<String, Object>> members = new ArrayList<>();
                BigDecimal xh = BigDecimal.ZERO, sr = BigDecimal.ZERO;
                for (String id : api.team(call.user, "0".equals(kind))) {
                    User member = server.store.user(id);
                    BigDecimal spent = api.spent(member, month), earned = api.earned(member, month);
                    xh = xh.add(spent);
                    sr = sr.add(earned);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("userId", member.userId);
                    item.put("nickName", member.nickName);
                    item.put("headPic", member.headPic);
                    item.put("xhSum", money(spent));
                    item.put("srSum", money(earned));
                    item.put("gxSum", money(spent.multiply(rate)));
                    item.put("jjrSum", String.valueOf(api.members(member, true)));
                    item.put("yhSum", String.valueOf(api.members(member, false)));
                    members.add(item);
                }
                ChatApi.Group group = api.teamGroup(call.user, kind);
                Map<String, Object> part = new LinkedHashMap<>();
                part.put("typeName", "0".equals(kind) ? "旗下经纪人" : "旗下用户");
                part.put("size", String.valueOf(members.size()));
                part.put("xhSum", money(xh));
                part.put("srSum", money(sr));
                part.put("gxSum", money(xh.multiply(rate)));
                part.put("groupId", group == null ? "" : group.id);
                part.put("jjrGroupCount", group == null ? "0" : "1");
                part.put("ptyhGroupCount", group == null ? "0" : "1");
                part.put("team", members);
                team.add(part);
            }
            return Map.of("team", team);
        });
    }

    /** Takes a broker's withdrawal (way "2") of the amount, already checked against the balance. */
    void cashOut(User user, String withdrawTo, BigDecimal amount) {
        CashOut out = new CashOut();
        out.userId = user.userId;
        out.withdrawTo = withdrawTo;
        out.amount = amount;
        cashOuts.add(out);
    }

    /** The broker's brokerage balance: the commission on the team's paid payments, less withdrawals. */
    BigDecimal commission(User user) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal rate = rate(level(user.userId));
        for (WalletApi.Recharge paid : teamPayments(user)) {
            total = total.add(new BigDecimal(paid.price).multiply(rate));
        }
        for (CashOut out : cashOuts) {
            if (out.userId.equals(user.userId)) total = total.subtract(out.amount);
        }
        return total;
    }

    private List<WalletApi.Recharge> teamPayments(User broker) {
        List<WalletApi.Recharge> list = new ArrayList<>();
        for (WalletApi.Recharge paid : WalletApi.of(server).recharges) {
            if (paid.paid && broker.userId.equals(upline(paid.userId))) list.add(paid);
        }
        return list;
    }

    /** What the member paid in the month (yyyy-MM). */
    private BigDecimal spent(User member, String month) {
        BigDecimal total = BigDecimal.ZERO;
        for (WalletApi.Recharge paid : WalletApi.of(server).recharges) {
            if (paid.paid && paid.userId.equals(member.userId) && month(paid.time).equals(month)) total = total.add(new BigDecimal(paid.price));
        }
        return total;
    }

    /** What the member earned in the month (yyyy-MM). */
    private BigDecimal earned(User member, String month) {
        BigDecimal total = BigDecimal.ZERO;
        for (WalletApi.Entry entry : WalletApi.of(server).incomes) {
            if (entry.userId.equals(member.userId) && entry.amount.signum() > 0 && month(entry.time).equals(month)) total = total.add(entry.amount);
        }
        return total;
    }

    private int members(User broker, boolean ofBrokers) {
        return team(broker, ofBrokers).size();
    }

    /** Those the broker invited who are brokers themselves, or not. */
    private List<String> team(User broker, boolean brokers) {
        List<String> ids = new ArrayList<>();
        CenterSettingsApi.of(server).invitedBy.forEach((invitee, by) -> {
            if (by.equals(broker.userId) && broker(invitee) == brokers) ids.add(invitee);
        });
        return ids;
    }

    private String upline(String userId) {
        return CenterSettingsApi.of(server).invitedBy.get(userId);
    }

    private boolean broker(String userId) {
        Long until = CenterApi.of(server).brokerUntil.get(userId);
        return until != null && until > System.currentTimeMillis();
    }

    /** The broker's level, "0" for one who is not a broker. */
    private String level(String userId) {
        return broker(userId) ? levels.getOrDefault(userId, "1") : "0";
    }

    /** The group the broker built for the team of the kind ("0" brokers, "1" users), or null. */
    private ChatApi.Group teamGroup(User broker, String kind) {
        for (ChatApi.Group group : ChatApi.of(server).groups.values()) {
            if (group.owner.equals(broker.userId) && kind.equals(group.type)) return group;
        }
        return null;
    }

    private Plan plan(String id) {
        for (Plan plan : plans) {
            if (plan.id.equals(id)) return plan;
        }
        throw new ApiError(500, "会员套餐不存在");
    }

    /** 返佣比例 of the broker level. */
    private static BigDecimal rate(String level) {
        switch (level) {
            case "1": return new BigDecimal("0.1");
            case "2": return new BigDecimal("0.15");
            case "3": return new BigDecimal("0.2");
            default: return BigDecimal.ZERO;
        }
    }

    /** The end of the user's VIP in milliseconds, "0" when none. */
    private static String expiry(User user) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(user.vipExpire).getTime());
        } catch (java.text.ParseException e) {
            return "0";
        }
    }

    private static Map<String, Object> row(String id, String title, String amount, String orderNo, long time, String kind) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("title", title);
        row.put("amount", amount);
        row.put("orderNo", orderNo);
        row.put("operationTime", time);
        row.put("cashOutOrIncomeOrPay", kind);
        row.put("cashOutOrIncome", kind);
        return row;
    }

    /** The rows of the call's type (all: every one) and month (date yyyy-MM), a page of them. */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, BackendServer.Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (!call.param("type").isEmpty() && !"all".equals(call.param("type")) && !call.param("type").equals(row.get("cashOutOrIncomeOrPay"))) continue;
            if (!call.param("date").isEmpty() && !call.param("date").equals(month((long) row.get("operationTime")))) continue;
            found.add(row);
        }
        return page(found, call);
    }

    private static <T> List<T> page(List<T> rows, BackendServer.Call call) {
        int current = Math.max(1, number(call.param("current"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        int from = (current - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String month(long time) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(time));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String signed(BigDecimal amount) {
        return (amount.signum() > 0 ? "+" : "") + money(amount);
    }
}
