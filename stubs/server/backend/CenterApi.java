/*
 * Stand-in backend: the party era's my center. My page (my/index: the profile, my photos, likes,
 * VIP, no-show records); my invite code (one per user, made on first asking) and its link; editing
 * the profile (my/editInfo); the album (my/photos, uploadPhoto of files stored on this server's
 * OSS, delPhoto) and paid photos (addPayPhoto at one of the four listed prices, deletePayPhoto);
 * paying for another user's paid photo is a WalletApi order of orderType "2" (unpaid until the
 * payment platform says so); real-name verification (a token for the uploaded photo; the
 * verification service passes nobody here); clearing no-show records (爽约), VIP only, vipClears
 * times. Kept here: CenterApi.of(server).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class CenterApi {

    /** A file of a user's album: a photo ("1") or a video ("2"), free or at a price (元). */
    public static class Photo {
        public String id, userId, filePath, fileType;
        public String payAmount = "";

        Map<String, Object> row() {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("filePath", filePath);
            row.put("fileType", fileType);
            row.put("isPay", payAmount.isEmpty() ? "0" : "1");
            row.put("payAmount", payAmount);
            return row;
        }
    }

    private static final Map<BackendServer, CenterApi> APIS = new WeakHashMap<>();

    public final List<Photo> photos = new ArrayList<>();
    /** The prices a photo may be set at (元). */
    public final List<String> photoPrices = List.of("2", "5", "10", "20");
    /** 邀请码 by user id. */
    public final Map<String, String> inviteCodes = new HashMap<>();
    public String inviteUrl = "http://api.server.example:42472/invite";
    public String customerQQ = "800010000";
    /** 爽约 records by user id (party sign-ups not shown up for). */
    public final Map<String, Integer> misses = new HashMap<>();
    /** Clears of the no-show records a VIP has, and those used by user id. */
    public int vipClears = 3;
    public final Map<String, Integer> cleared = new HashMap<>();
    /** 经纪人 until (ms) by user id. */
    public final Map<String, Long> brokerUntil = new HashMap<>();
    /** Real-name verification tokens handed out: token -> user id. */
    private final Map<String, String> verifications = new HashMap<>();
    private int nextPhoto = 1;

    public static synchronized CenterApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        CenterApi api = new CenterApi();
        synchronized (CenterApi.class) {
            APIS.put(server, api);
        }
        Store store = server.store;
        server.route("/api/v2/app/my/index", call -> api.index(server, call.user));
        server.route("/api/v2/app/auth/myInviteCode", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inviteCode", api.inviteCode(store, call.user));
            data.put("inviteUrl", api.inviteUrl);
            // the poster: the picture of the "invite" banner, if any
            String poster = "";
            for (MomentsApi.Banner banner : MomentsApi.of(server).banners) {
                if (banner.businessType.equals("invite")) poster = banner.bannerPath;
            }
            data.put("inviteBg", poster);
            return data;
        });
        server.route("/api/v2/app/my/editInfo", call -> {
            User me = call.user;
            String nickName = call.require("nickName", "请填写昵称").trim();
            for (User other : store.users.values()) {
                if (other != me && nickName.equals(other.nickName)) {
                    throw new ApiError(100021, "昵称已存在");
                }
            }
            me.nickName = nickName;
            me.age = call.require("age", "请选择年龄");
            me.height = call.require("height", "请选择身高");
            me.constellation = call.require("constellation", "请选择星座");
            me.permanentCityCode = call.require("permanentCityCode", "请选择地区");
            for (String code : call.require("interest", "请选择兴趣/技能").split(",")) {
                if (api.interestName(store, code) == null) {
                    throw new ApiError(500, "兴趣不存在");
                }
            }
            me.interest = call.param("interest");
            return Map.of("nickName", me.nickName, "age", me.age);
        });
        server.route("/api/v2/app/my/photos", call -> {
            User owner = call.param("userId").isEmpty() ? call.user : store.user(call.param("userId"));
            List<Object> rows = new ArrayList<>();
            for (Photo photo : api.photosOf(owner)) rows.add(photo.row());
            return Map.of("photos", rows);
        });
        server.route("/api/v2/app/commonUse/uploadPhoto", call -> {
            String fileType = call.param("fileType").equals("2") ? "2" : "1";
            String[] paths = call.require("filePath", "请选择照片").split(",");
            for (String path : paths) {
                if (!store.objects.containsKey(path.replaceFirst("^https?://[^/]+", ""))) {
                    throw new ApiError(505, "文件不存在");
                }
            }
            for (String path : paths) {
                Photo photo = new Photo();
                photo.id = String.valueOf(api.nextPhoto++);
                photo.userId = call.user.userId;
                photo.filePath = path;
                photo.fileType = fileType;
                api.photos.add(photo);
                call.user.photos.add(path);
            }
            return null;
        });
        server.route("/api/v2/app/my/delPhoto", call -> {
            Photo photo = api.mine(call);
            api.photos.remove(photo);
            call.user.photos.remove(photo.filePath);
            return null;
        });
        server.route("/api/v2/app/commonUse/listPayPhotoPrice", call -> {
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < api.photoPrices.size(); i++) {
                rows.add(Map.of("id", String.valueOf(i + 1), "priceName", api.photoPrices.get(i) + "元", "currentPrice", api.photoPrices.get(i)));
            }
            return Map.of("photoPrice", rows);
        });
        server.route("/api/v2/app/order/addPayPhoto", call -> {
            Photo photo = api.mine(call);
            String amount = call.require("payAmount", "请选择金额");
            if (!api.photoPrices.contains(amount)) {
                throw new ApiError(500, "金额有误");
            }
            photo.payAmount = amount;
            return null;
        });
        server.route("/api/v2/app/order/deletePayPhoto", call -> {
            Photo photo = api.mine(call);
            if (photo.payAmount.isEmpty()) {
                throw new ApiError(500, "该照片未设置付费");
            }
            photo.payAmount = "";
            return null;
        });
        // 付费照片的订单 (getOrder orderType 2): another user's photo at its price
        WalletApi.GOODS.put("2", call -> {
            Photo photo = api.photo(call.require("businessId", "照片不存在"));
            if (photo.userId.equals(call.user.userId)) {
                throw new ApiError(500, "不能购买自己的照片");
            }
            if (photo.payAmount.isEmpty()) {
                throw new ApiError(500, "该照片无需付费");
            }
            return photo.payAmount;
        });
        // 实人认证: a token for the uploaded photo; the verification service's answer decides
        server.route("/api/v2/app/verify/getTokenWithOSS", call -> {
            if (!store.objects.containsKey(call.require("filePath", "请上传照片").replaceFirst("^https?://[^/]+", ""))) {
                throw new ApiError(505, "文件不存在");
            }
            String token = store.randomKey();
            api.verifications.put(token, call.user.userId);
            return Map.of("token", token);
        });
        server.route("/api/v2/app/verify/checkResult", call -> {
            if (!api.verifications.containsValue(call.user.userId)) {
                throw new ApiError(500, "认证信息不存在");
            }
            // the verification service passes nobody here
            throw new ApiError(500, "真人认证未通过");
        });
        server.route("/api/v2/app/my/deleteAppoint", call -> {
            if (!"1".equals(call.user.vip)) {
                throw new ApiError(500, "开通会员才能清除爽约记录");
            }
            if (api.misses.getOrDefault(call.user.userId, 0) == 0) {
                throw new ApiError(500, "暂无爽约需要清除");
            }
            if (api.clearsLeft(call.user) == 0) {
                throw new ApiError(500, "清除次数已用完");
            }
            api.misses.put(call.user.userId, 0);
            api.cleared.merge(call.user.userId, 1, Integer::sum);
            return null;
        });
    }

    /** The user's invite code, made on first asking. */
    public String inviteCode(Store store, User user) {
        return inviteCodes.computeIfAbsent(user.userId, k -> store.randomKey().substring(0, 6).toUpperCase(Locale.ROOT));
    }

    private Map<String, Object> index(BackendServer server, User me) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", me.userId);
        data.put("id", me.userId);
        data.put("mobile", me.mobile);
        data.put("nickName", me.nickName);
        data.put("headPic", me.headPic);
        data.put("sex", me.sex);
        data.put("age", me.age);
        data.put("birthday", me.birthday);
        data.put("height", me.height);
        data.put("bodyWeight", me.bodyWeight);
        data.put("constellation", me.constellation);
        data.put("permanentCityCode", me.permanentCityCode);
        data.put("permanentCityName", me.permanentCityCode.isEmpty() ? me.city : me.permanentCityCode);
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String code : me.interest.split(",")) {
            String name = interestName(server.store, code);
            if (name != null) {
                codes.add(code);
                names.add(name);
            }
        }
        data.put("interestCodeList", codes);
        data.put("interestNameList", names);
        data.put("vip", "1".equals(me.vip) ? "1" : "0");
        data.put("vipExpireTime", millis(me.vipExpire));
        Long broker = brokerUntil.get(me.userId);
        data.put("isJJR", broker != null && broker > System.currentTimeMillis() ? "1" : "0");
        data.put("jjrExpireTime", broker == null ? "" : String.valueOf(broker));
        data.put("realPersonAuth", "1".equals(me.realPersonAuth) ? "1" : "0");
        data.put("missCount", String.valueOf(misses.getOrDefault(me.userId, 0)));
        data.put("loseCount", String.valueOf(clearsLeft(me)));
        data.put("likeCount", String.valueOf(PeopleApi.of(server).likes.getOrDefault(me.userId, java.util.Set.of()).size()));
        data.put("miyuValueRank", "0");
        data.put("inviteCode", inviteCode(server.store, me));
        data.put("customerQQ", customerQQ);
        data.put("rongyunUserToken", me.rongYunToken);
        List<Object> files = new ArrayList<>();
        for (Photo photo : photosOf(me)) files.add(photo.row());
        data.put("myFileAttachment", files);
        return data;
    }

    /** The no-show clears the user has left: a VIP's vipClears less those used, none for others. */
    private int clearsLeft(User user) {
        return "1".equals(user.vip) ? Math.max(0, vipClears - cleared.getOrDefault(user.userId, 0)) : 0;
    }

    private static String millis(String day) {
        try {
            return day.isEmpty() ? "" : String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(day).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    static String interestName(Store store, String code) {
        for (Map<String, String> interest : store.interests) {
            if (interest.get("interestCode").equals(code.trim())) return interest.get("interestValue");
        }
        return null;
    }

    /** A photo of a profile as the viewer sees it: another's priced photo is locked, with its price and id, until the viewer's order for it is paid. */
    Map<String, Object> shown(BackendServer server, String path, User viewer) {
        Map<String, Object> row = new LinkedHashMap<>(Map.of("photoPath", path, "fileType", "1", "isLock", "0"));
        for (Photo photo : photos) {
            if (photo.filePath.equals(path) && !photo.payAmount.isEmpty() && !photo.userId.equals(viewer.userId)) {
                boolean paid = WalletApi.of(server).recharges.stream().anyMatch(r -> r.paid && "2".equals(r.orderType)
                        && r.businessId.equals(photo.id) && r.userId.equals(viewer.userId));
                row.put("isLock", paid ? "0" : "1");
                row.put("isUnLock", paid ? "1" : "0");
                row.put("payAmount", photo.payAmount);
                row.put("payPhotoId", photo.id);
            }
        }
        return row;
    }

    List<Photo> photosOf(User user) {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.userId.equals(user.userId)) list.add(photo);
        }
        return list;
    }

    private Photo photo(String id) {
        for (Photo photo : photos) {
            if (photo.id.equals(id)) return photo;
        }
        throw new ApiError(500, "照片不存在");
    }

    /** The request's photo (fileAttId), the caller's own. */
    private Photo mine(BackendServer.Call call) {
        Photo photo = photo(call.require("fileAttId", "照片不存在"));
        if (!photo.userId.equals(call.user.userId)) {
            throw new ApiError(500, "不是你的照片");
        }
        return photo;
    }
}
