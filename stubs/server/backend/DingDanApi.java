/*
 * Stand-in backend: the endpoints of the orders tab, working on the orders of OrderApi (placed by
 * orderNow, paid ones from status "1" 待接单 on). Each party sees an order from its side: userType
 * "1" the buyer (下单方), "2" the player (接单方), and the other party's id, nickname and avatar.
 * Statuses: "1" 待接单, "2" 已接单, "3" 已开始, "5" 已完成, "6" 取消/退款, "7" 投诉中, "8" 冻结
 * (一键求助); myOrder's orderStatus "0" is all of them, "4" the abnormal ones (7, 8).
 * orderOperation moves an order by its type: 1 reject, 2 cancel, 3 accept, 5 start (the player;
 * offline orders by scanning the buyer's order QR code, which holds the order number), 6 the
 * buyer asks for a full refund / the player asks to finish, 7 / 8 the player agrees to / rejects
 * the refund (rejected: back where it was), 9 the buyer confirms it finished, 13 the player asks
 * the buyer to confirm, 14 the buyer withdraws the complaint (back where it was). applyRefund is
 * the refund with a reason and a share; a complaint (orderComplaint) goes buyer's complaint,
 * player's statement, buyer's evidence, player's evidence, the evidence being OSS objects of this
 * server. A frozen order's help-seeker may apply to unfreeze it (seekHelpUnseal); the platform
 * decides, so the order stays frozen. A finished order may be rated once by each side
 * (orderEvaluate, tags from parameterList type "5"): the review goes to PlayerApi's reviews.
 * Privacy numbers are made per pair of users who share an order. A rejected or cancelled order
 * gives the buyer's coins back, an agreed refund its share of them.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.OrderApi.Order;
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

public class DingDanApi {

    public static final String STATUS_ACCEPTED = "2";
    public static final String STATUS_STARTED = "3";
    public static final String STATUS_FINISHED = "5";
    public static final String STATUS_CLOSED = "6";
    public static final String STATUS_COMPLAINT = "7";
    public static final String STATUS_FROZEN = "8";

    /** A refund asked for by the buyer: reason, share in percent, and "0" pending / "1" agreed / "2" rejected. */
    public static class Refund {
        public String reason;
        public int scale;
        public String remark;
        public String state = "0";
        /** The status the order had before. */
        String from;
    }

    /** One step of a complaint: 1 the buyer's complaint, 2 the player's statement, 3 / 4 their evidence. */
    public static class Step {
        public String type;
        public String code;
        public String content;
        public List<String> images = new ArrayList<>();
        public long time = System.currentTimeMillis();
    }

    public static class Complaint {
        public final List<Step> steps = new ArrayList<>();
        public boolean withdrawn;
        String from;
    }

    /** An application to unfreeze an order. */
    public static class Unseal {
        public String content;
        public List<String> images = new ArrayList<>();
    }

    /** What happened to a paid order. */
    public static class Track {
        public long receivingTime;
        public long startTime;
        public long closeTime;
        public boolean finishApplied;
        /** Who sought help (一键求助) on the order: only this user may apply to unfreeze it. */
        public String helpUser = "";
        public Refund refund;
        public Complaint complaint;
        public final List<Unseal> unseals = new ArrayList<>();
        public final List<PlayerApi.Review> reviews = new ArrayList<>();
    }

    private static final List<String> TITLES = Arrays.asList("下单方发起投诉", "接单方申诉", "下单方举证", "接单方举证");
    private static final Map<BackendServer, DingDanApi> APIS = new WeakHashMap<>();

    /** 评价标签 */
    public final List<String> tags = Arrays.asList("小姐姐666", "小哥哥666", "下次还找你", "超可爱", "很温柔", "比心", "引导高消费", "男友力爆棚", "糟糕体验", "感觉一般");
    private final Map<String, Track> tracks = new LinkedHashMap<>();
    private final Map<String, String> privacyNumbers = new LinkedHashMap<>();
    private final BackendServer server;

    private DingDanApi(BackendServer server) {
        this.server = server;
    }

    public static synchronized DingDanApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        DingDanApi api = new DingDanApi(server);
        synchronized (DingDanApi.class) {
            APIS.put(server, api);
        }
        server.route("/api/v2/app/other/myOrder", api::myOrder);
        server.route("/api/v2/app/other/orderDetail", call -> api.detail(call.user, api.order(call)));
        server.route("/api/v2/app/other/orderOperation", api::operation);
        server.route("/api/v2/app/other/privacyNumberBinding", api::privacyNumber);
        server.route("/api/v2/app/other/applyRefund", call -> {
            Order order = api.order(call);
            String reason = call.require("type", "请选择退款原因");
            int scale = whole(call.param("scale"));
            if (scale < 1 || scale > 100) {
                throw new ApiError(500, "请选择退款比例");
            }
            api.refund(call.user, order, reason, scale, call.param("remark"));
            return null;
        });
        // 同意退款时显示的退款比例
        server.route("/api/v2/app/other/agreeRefundProportion", call -> api.pendingRefund(call.user, api.order(call)).scale + "%");
        server.route("/api/v2/app/other/orderComplaint", api::complaint);
        server.route("/api/v2/app/other/complaintDetail", api::complaintDetail);
        server.route("/api/v2/app/other/seekHelpUnseal", api::unseal);
        server.route("/api/v2/app/other/orderEvaluate", api::evaluate);
        // 评价标签 (parameterList type 5)
        HomeApi.parameterType("5", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String tag : api.tags) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", tag);
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
    }

    public Track track(Order order) {
        return tracks.computeIfAbsent(order.orderNo, k -> new Track());
    }

    private List<Order> orders() {
        return OrderApi.of(server).orders;
    }

    /** The paid order of the call's orderNo that the caller is a party to. */
    private Order order(BackendServer.Call call) {
        String orderNo = call.require("orderNo", "订单不存在");
        for (Order order : orders()) {
            if (order.orderNo.equals(orderNo) && !OrderApi.STATUS_UNPAID.equals(order.status)
                    && (order.userId.equals(call.user.userId) || order.toUserId.equals(call.user.userId))) {
                return order;
            }
        }
        throw new ApiError(500, "订单不存在");
    }

    private static boolean buyer(User user, Order order) {
        return order.userId.equals(user.userId);
    }

    private Map<String, Object> myOrder(BackendServer.Call call) {
        String status = call.param("orderStatus");
        int pageNo = Math.max(1, whole(call.param("pageNo")));
        int pageSize = Math.max(1, whole(call.param("pageSize")));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Order> all = orders();
        int skipped = 0;
        for (int i = all.size() - 1; i >= 0 && rows.size() < pageSize; i--) {
            Order order = all.get(i);
            boolean mine = order.userId.equals(call.user.userId) || order.toUserId.equals(call.user.userId);
            if (!mine || !shown(order.status, status) || skipped++ < (pageNo - 1) * pageSize) continue;
            rows.add(row(call.user, order));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orders", rows);
        return data;
    }

    /** Whether an order of this status is in the tab asked for. */
    private static boolean shown(String status, String tab) {
        if (OrderApi.STATUS_UNPAID.equals(status)) return false;
        if ("0".equals(tab)) return true;
        if ("4".equals(tab)) return STATUS_COMPLAINT.equals(status) || STATUS_FROZEN.equals(status);
        return tab.equals(status);
    }

    private Map<String, Object> row(User viewer, Order order) {
        User other = server.store.user(buyer(viewer, order) ? order.toUserId : order.userId);
        Track track = track(order);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("itemType", itemType(order.status));
        row.put("orderNo", order.orderNo);
        row.put("orderStatus", order.status);
        row.put("userId", other.userId);
        row.put("headPic", other.headPic);
        row.put("nickName", other.nickName);
        row.put("skillType", order.skillType);
        row.put("subsetSkill", order.subsetSkill);
        row.put("amount", order.unitAmount);
        row.put("serverTime", order.serverTime);
        row.put("type", order.type);
        row.put("address", order.address);
        row.put("timeShow", show(begin(order)));
        row.put("beginTime", show(begin(order)));
        row.put("endTime", show(end(order)));
        row.put("userType", buyer(viewer, order) ? "1" : "2");
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(begin(order));
        int hour = begin.get(Calendar.HOUR_OF_DAY);
        row.put("isNight", hour >= 22 || hour < 6 ? "1" : "0");
        row.put("isComplaint", track.complaint != null && track.complaint.steps.size() > 1 ? "1" : "0");
        row.put("isRevoke", revocable(viewer, order) ? "0" : "1");
        row.put("evaluateCount", String.valueOf(reviewsBy(viewer, order)));
        row.put("helpUser", track.helpUser);
        return row;
    }

    private static int itemType(String status) {
        switch (status) {
            case STATUS_ACCEPTED:
                return 222;
            case STATUS_STARTED:
                return 333;
            case STATUS_COMPLAINT:
            case STATUS_FROZEN:
                return 444;
            case STATUS_FINISHED:
                return 555;
            case STATUS_CLOSED:
                return 666;
            default:
                return 111;
        }
    }

    private boolean revocable(User viewer, Order order) {
        Complaint complaint = track(order).complaint;
        return STATUS_COMPLAINT.equals(order.status) && complaint != null && buyer(viewer, order);
    }

    private int reviewsBy(User user, Order order) {
        int count = 0;
        for (PlayerApi.Review review : track(order).reviews) {
            if (review.fromUserId.equals(user.userId)) count++;
        }
        return count;
    }

    private Map<String, Object> detail(User viewer, Order order) {
        Track track = track(order);
        User other = server.store.user(buyer(viewer, order) ? order.toUserId : order.userId);
        double full = number(order.unitAmount) * order.orderCount;
        double paid = number(order.amount) - number(order.fare);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", order.orderNo);
        data.put("orderStatus", order.status);
        data.put("type", order.type);
        data.put("userType", buyer(viewer, order) ? "1" : "2");
        data.put("publishId", other.userId);
        data.put("headPic", other.headPic);
        data.put("pNickName", server.store.user(order.userId).nickName);
        data.put("uNickName", server.store.user(order.toUserId).nickName);
        data.put("skillType", order.skillType);
        data.put("subsetSkill", order.subsetSkill);
        data.put("amount", order.amount);
        data.put("incomeAmount", order.amount);
        data.put("serverTime", String.valueOf(number(order.serverTime) * order.orderCount).replaceAll("\\.0$", ""));
        data.put("discount", full > 0 && paid < full - 0.005 ? String.format(Locale.ROOT, "%.1f折", paid * 10 / full) : "无");
        data.put("fareShow", order.fare + "币");
        data.put("address", order.address);
        data.put("remark", order.remark);
        data.put("createTimeShow", order.createTime);
        data.put("receivingTimeShow", track.receivingTime == 0 ? "" : show(track.receivingTime));
        data.put("beginTimeShow", show(track.startTime == 0 ? begin(order) : track.startTime));
        data.put("endTimeShow", show(end(order)));
        data.put("refuseTimeShow", track.closeTime == 0 ? "" : show(track.closeTime));
        String content = "";
        for (PlayerApi.Review review : track.reviews) {
            if (review.fromUserId.equals(order.userId)) content = review.content;
        }
        data.put("content", content);
        data.put("isComplaint", track.complaint != null && track.complaint.steps.size() > 1 ? "1" : "0");
        data.put("isRevoke", revocable(viewer, order) ? "0" : "1");
        return data;
    }

    private Object operation(BackendServer.Call call) {
        String type = call.param("type");
        Order order = order(call);
        Track track = track(order);
        boolean buyer = buyer(call.user, order);
        String status = order.status;
        if ("1".equals(type) && !buyer && OrderApi.STATUS_WAITING.equals(status)) {
            close(order, track);
            giveBack(order, 100);
        } else if ("2".equals(type) && (buyer ? OrderApi.STATUS_WAITING.equals(status) : STATUS_ACCEPTED.equals(status) || STATUS_STARTED.equals(status))) {
            close(order, track);
            giveBack(order, 100);
        } else if ("3".equals(type) && !buyer && OrderApi.STATUS_WAITING.equals(status)) {
            order.status = STATUS_ACCEPTED;
            track.receivingTime = System.currentTimeMillis();
        } else if ("5".equals(type) && !buyer && STATUS_ACCEPTED.equals(status)) {
            order.status = STATUS_STARTED;
            track.startTime = System.currentTimeMillis();
        } else if ("6".equals(type) && buyer) {
            refund(call.user, order, "", 100, "");
        } else if (("6".equals(type) || "13".equals(type)) && !buyer && STATUS_STARTED.equals(status)) {
            track.finishApplied = true;
        } else if (("7".equals(type) || "8".equals(type)) && !buyer) {
            Refund refund = pendingRefund(call.user, order);
            refund.state = "7".equals(type) ? "1" : "2";
            if ("8".equals(type)) {
                order.status = refund.from;
            } else {
                giveBack(order, refund.scale);
            }
        } else if ("9".equals(type) && buyer && STATUS_STARTED.equals(status)) {
            order.status = STATUS_FINISHED;
            track.closeTime = System.currentTimeMillis();
        } else if ("14".equals(type) && revocable(call.user, order)) {
            track.complaint.withdrawn = true;
            order.status = track.complaint.from;
        } else {
            throw new ApiError(500, "当前订单不能进行该操作");
        }
        return null;
    }

    private static void close(Order order, Track track) {
        order.status = STATUS_CLOSED;
        track.closeTime = System.currentTimeMillis();
    }

    /** The buyer gets back this share (percent) of the whole coins orderNow took, a 退款 bill (type 5). */
    private void giveBack(Order order, int scale) {
        int coins = (int) Math.ceil(number(order.amount) - 1e-9) * scale / 100;
        server.store.user(order.userId).coins += coins;
        WalletApi.of(server).bills.add(new WalletApi.Entry(order.userId, "5", order.skillType + "订单退款", BigDecimal.valueOf(coins)));
    }

    private void refund(User user, Order order, String reason, int scale, String remark) {
        if (!buyer(user, order) || !(STATUS_ACCEPTED.equals(order.status) || STATUS_STARTED.equals(order.status))) {
            throw new ApiError(500, "当前订单不能申请退款");
        }
        Refund refund = new Refund();
        refund.reason = reason;
        refund.scale = scale;
        refund.remark = remark;
        refund.from = order.status;
        track(order).refund = refund;
        order.status = STATUS_CLOSED;
    }

    private Refund pendingRefund(User user, Order order) {
        Refund refund = track(order).refund;
        if (buyer(user, order) || !STATUS_CLOSED.equals(order.status) || refund == null || !"0".equals(refund.state)) {
            throw new ApiError(500, "该订单没有待处理的退款申请");
        }
        return refund;
    }

    private Map<String, Object> privacyNumber(BackendServer.Call call) {
        User other = server.store.user(call.require("toUserId", "用户不存在"));
        boolean share = false;
        for (Order order : orders()) {
            share |= !OrderApi.STATUS_UNPAID.equals(order.status)
                    && (order.userId.equals(call.user.userId) && order.toUserId.equals(other.userId)
                    || order.toUserId.equals(call.user.userId) && order.userId.equals(other.userId));
        }
        if (!share || other == call.user) {
            throw new ApiError(500, "与对方没有订单，不能使用隐私电话");
        }
        String pair = call.user.userId.compareTo(other.userId) < 0 ? call.user.userId + "-" + other.userId : other.userId + "-" + call.user.userId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", privacyNumbers.computeIfAbsent(pair, k -> String.format(Locale.ROOT, "170%08d", Math.floorMod(k.hashCode(), 100000000))));
        return data;
    }

    private Object complaint(BackendServer.Call call) {
        Order order = order(call);
        Track track = track(order);
        String type = call.param("type");
        boolean buyer = buyer(call.user, order);
        int step = whole(type);
        Complaint complaint = "1".equals(type) ? new Complaint() : track.complaint;
        boolean open = STATUS_COMPLAINT.equals(order.status) && complaint != null;
        if (step < 1 || step > 4 || buyer != (step % 2 == 1)
                || ("1".equals(type) ? !STATUS_STARTED.equals(order.status) : !open || complaint.steps.size() != step - 1)) {
            throw new ApiError(500, "当前订单不能提交该投诉内容");
        }
        Step entry = new Step();
        entry.type = type;
        entry.code = call.param("code");
        entry.content = call.param("content");
        if (step <= 2 && entry.code.isEmpty()) {
            throw new ApiError(500, "请选择投诉类型");
        }
        if (step >= 3) {
            entry.images = objects(call.require("img", "请上传证据"));
        }
        if ("1".equals(type)) {
            complaint.from = order.status;
            track.complaint = complaint;
            order.status = STATUS_COMPLAINT;
        }
        complaint.steps.add(entry);
        return null;
    }

    private Map<String, Object> complaintDetail(BackendServer.Call call) {
        Complaint complaint = track(order(call)).complaint;
        if (complaint == null) {
            throw new ApiError(500, "该订单没有投诉");
        }
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Step step : complaint.steps) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", step.type);
            item.put("title", TITLES.get(whole(step.type) - 1));
            item.put("createTime", show(step.time));
            String text = step.code.isEmpty() ? step.content : step.content.isEmpty() ? step.code : step.code + "：" + step.content;
            item.put("content", step.images.isEmpty() ? text : text + "（证据" + step.images.size() + "件）");
            steps.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("complaintDetail", steps);
        return data;
    }

    private Object unseal(BackendServer.Call call) {
        Order order = order(call);
        Track track = track(order);
        if (!STATUS_FROZEN.equals(order.status) || !track.helpUser.equals(call.user.userId)) {
            throw new ApiError(500, "只有求助人可以申请解冻该订单");
        }
        Unseal unseal = new Unseal();
        unseal.content = call.require("content", "请输入反馈内容");
        if (!call.param("img").isEmpty()) {
            unseal.images = objects(call.param("img"));
        }
        track.unseals.add(unseal);
        return null;
    }

    /** Comma-separated URLs of objects stored on this server's OSS. */
    private List<String> objects(String urls) {
        List<String> list = new ArrayList<>();
        for (String url : urls.split(",")) {
            if (!server.store.objects.containsKey(url.trim().replaceFirst("^https?://[^/]+", ""))) {
                throw new ApiError(500, "图片上传失败，请重新上传");
            }
            list.add(url.trim());
        }
        return list;
    }

    private Object evaluate(BackendServer.Call call) {
        Order order = order(call);
        if (!STATUS_FINISHED.equals(order.status) || reviewsBy(call.user, order) > 0) {
            throw new ApiError(500, "该订单不能评价");
        }
        int number = whole(call.param("number"));
        List<String> chosen = Arrays.asList(call.require("content", "请选择评价标签").split(","));
        if (number < 1 || number > 5) {
            throw new ApiError(500, "请选择评分");
        }
        if (chosen.size() > 6 || !tags.containsAll(chosen)) {
            throw new ApiError(500, "评价标签有误");
        }
        PlayerApi.Review review = new PlayerApi.Review();
        review.fromUserId = call.user.userId;
        review.toUserId = buyer(call.user, order) ? order.toUserId : order.userId;
        review.number = String.valueOf(number);
        review.skillType = order.skillType;
        review.content = String.join(",", chosen);
        track(order).reviews.add(review);
        PlayerApi.of(server).reviews.add(review);
        return null;
    }

    private static long begin(Order order) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(order.beginTime).getTime();
        } catch (ParseException e) {
            throw new ApiError(500, "订单时间有误");
        }
    }

    private static long end(Order order) {
        return begin(order) + (long) (number(order.serverTime) * order.orderCount * 3600_000L);
    }

    private static String show(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(time));
    }

    private static int whole(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
