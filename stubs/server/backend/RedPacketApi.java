/*
 * Stand-in backend: red packets in a group. getRedbagOrder makes a packet's order (unpaid) with
 * the WeChat APP payment parameters of its prepay; the WeChat billing server is not here, so a
 * packet becomes paid only when code among the tests says so. A paid packet of its group can be
 * looked at (redPaperStatus: 500301 can grab, 500302 grabbed by the caller, 500303 over 24 hours,
 * 500304 all taken), grabbed once per member (regBag/push; a lucky packet splits its total at
 * random, a plain one gives each an equal share of the total), and its details list who got what.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.User;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class RedPacketApi {

    public static final long DAY = 24 * 60 * 60 * 1000L;

    /** A red packet: amounts in cents. */
    public static class RedPacket {
        public String id;
        public String orderNo;
        public String groupId;
        public String userId;
        public String type;
        public String title;
        public int total;
        public int count;
        public boolean paid;
        public long paidTime;
        /** userId -> cents and time of the grab, in order */
        public final Map<String, long[]> grabs = new LinkedHashMap<>();
    }

    private static final Map<BackendServer, RedPacketApi> APIS = new WeakHashMap<>();

    public final Map<String, RedPacket> packets = new LinkedHashMap<>();
    private final Random random = new Random();

    public static synchronized RedPacketApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        RedPacketApi api = new RedPacketApi();
        synchronized (RedPacketApi.class) {
            APIS.put(server, api);
        }
        Store store = server.store;
        ChatApi chat = ChatApi.of(server);
        server.route("/api/v2/app/order/getRedbagOrder", call -> {
            ChatApi.Group group = chat.groups.get(call.require("groupId", "群组不存在"));
            if (group == null || !group.members.contains(call.user.userId)) {
                throw new ApiError(500, "你不在该群组中");
            }
            RedPacket packet = new RedPacket();
            packet.count = (int) number(call.param("totalPeople"));
            packet.type = "1".equals(call.param("type")) ? "1" : "0";
            packet.total = (int) Math.round(number(call.param("totalMoney")) * 100);
            if (packet.count < 1 || packet.total < packet.count) {
                throw new ApiError(500, "每个红包至少0.01元");
            }
            if (packet.count > group.members.size()) {
                throw new ApiError(500, "红包个数不能超过群人数");
            }
            packet.id = String.valueOf(api.packets.size() + 1);
            packet.orderNo = "HB" + System.currentTimeMillis() + packet.id;
            packet.groupId = group.id;
            packet.userId = call.user.userId;
            packet.title = call.param("title");
            api.packets.put(packet.id, packet);
            Map<String, String> pay = new TreeMap<>();
            pay.put("appid", "YOUR_WECHAT_APP_ID");
            pay.put("partnerid", "1000000001");
            pay.put("prepayid", "wx" + packet.orderNo);
            pay.put("noncestr", store.randomKey());
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            // WeChat Pay checks an APP payment's sign as the MD5, in capitals, of the parameters
            // sorted by name and joined as key=value pairs with "&", followed by "&key=" and the
            // merchant's API key. This stub instead hashes the TreeMap's printed form, which has
            // braces and ", " separators and no key. Its appid, partnerid and prepayid are also
            // fixed or made up, so WeChat would not accept these parameters.
            pay.put("sign", md5(pay.toString()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderNo", packet.orderNo);
            data.put("orderStatus", "0");
            data.put("refUrl", new Gson().toJson(pay));
            return data;
        });
        server.route("/api/v2/app/regBag/redPaperStatus", call -> Map.of("status", status(api.packet(chat, call), call.user)));
        server.route("/api/v2/app/regBag/push", call -> {
            RedPacket packet = api.packet(chat, call);
            String status = status(packet, call.user);
            if ("500301".equals(status)) {
                int left = packet.total;
                for (long[] grab : packet.grabs.values()) left -= grab[0];
                int others = packet.count - packet.grabs.size() - 1;
                int cents = "1".equals(packet.type) ? packet.total / packet.count
                        : others == 0 ? left : 1 + api.random.nextInt(Math.max(1, 2 * (left - others) / (others + 1)));
                packet.grabs.put(call.user.userId, new long[]{cents, System.currentTimeMillis()});
                status = "500302";
            }
            return Map.of("status", status);
        });
        server.route("/api/v2/app/regBag/redPaperDetail", call -> {
            RedPacket packet = api.packet(chat, call);
            User sender = store.user(packet.userId);
            long best = -1;
            long got = 0;
            for (long[] grab : packet.grabs.values()) {
                best = Math.max(best, grab[0]);
                got += grab[0];
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, long[]> grab : packet.grabs.entrySet()) {
                User user = store.user(grab.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("avatar", user.headPic);
                row.put("nickName", user.nickName);
                row.put("receivedDate", String.valueOf(grab.getValue()[1]));
                row.put("receivedAmount", yuan(grab.getValue()[0]));
                row.put("bestLuck", "0".equals(packet.type) && packet.grabs.size() == packet.count && grab.getValue()[0] == best ? "1" : "0");
                list.add(row);
            }
            long[] mine = packet.grabs.get(call.user.userId);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("avatar", sender.headPic);
            detail.put("nickName", sender.nickName);
            detail.put("title", packet.title);
            detail.put("redDetail", "已领取" + packet.grabs.size() + "/" + packet.count + "个，共" + yuan(got) + "/" + yuan(packet.total) + "元");
            detail.put("currAmount", mine == null ? "0.00" : yuan(mine[0]));
            detail.put("redbagUserList", list);
            return Map.of("redbagDetail", detail);
        });
    }

    /** The paid packet redId of a group the caller is in. */
    private RedPacket packet(ChatApi chat, BackendServer.Call call) {
        RedPacket packet = packets.get(call.require("redId", "红包不存在"));
        if (packet == null || !packet.paid) {
            throw new ApiError(500, "红包不存在");
        }
        ChatApi.Group group = chat.groups.get(packet.groupId);
        if (group == null || !group.members.contains(call.user.userId)) {
            throw new ApiError(500, "你不在该群组中");
        }
        return packet;
    }

    private static String status(RedPacket packet, User user) {
        if (packet.grabs.containsKey(user.userId)) return "500302";
        if (System.currentTimeMillis() - packet.paidTime > DAY) return "500303";
        if (packet.grabs.size() >= packet.count) return "500304";
        return "500301";
    }

    private static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
