/*
 * Stand-in backend: what registration reads and writes besides the session: the online-users
 * teaser, the interest list, OSS credentials and the uploads themselves (an OSS-like PUT/GET on the
 * host OSSUtils.ENDPOINT names), recording an uploaded file on the profile, the newest app version
 * and the user's location.
 */
package backend;

import backend.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileApi {

    /** The newest app version on offer: none newer than the first (versionCode 1) until one is published. */
    public static final Map<String, Object> latestVersion = new LinkedHashMap<>();

    static void register(BackendServer server) {
        Store store = server.store;
        latestVersion.put("versionCode", 1);
        latestVersion.put("versionName", "1.0.0");
        latestVersion.put("content", "");
        latestVersion.put("url", "");
        server.openRoute("/api/v2/app/system/getAppVersion", call -> latestVersion);
        // 上传定位
        server.route("/api/v2/app/other/updUserLongitude", call -> {
            call.user.longitude = call.require("longitude", "定位失败");
            call.user.latitude = call.require("latitude", "定位失败");
            if (!call.param("city").isEmpty()) call.user.city = call.param("city");
            return null;
        });
        // 登录页展示的在线用户
        server.openRoute("/api/v2/app/index/userOnlinePairNumHome", call -> {
            List<String> imgList = new ArrayList<>();
            int online = 0;
            for (User user : store.users.values()) {
                if (!user.token.isEmpty()) online++;
                if (!user.headPic.isEmpty() && imgList.size() < 6) imgList.add(user.headPic);
            }
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put("userCount", String.valueOf(store.users.size()));
            pair.put("mateNum", String.valueOf(online));
            pair.put("isVip", call.user == null ? "0" : call.user.vip);
            pair.put("imgList", imgList);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userOnlinePairNum", pair);
            return data;
        });
        server.openRoute("/api/v2/app/commonUse/listInterest", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", store.interests);
            return data;
        });
        // OSS 临时凭证
        server.route("/api/v2/app/third/getOSSToken", call -> {
            String securityToken = store.randomKey();
            store.ossTokens.add(securityToken);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("StatusCode", "200");
            data.put("AccessKeyId", "STS." + store.randomKey().substring(0, 16));
            data.put("AccessKeySecret", store.randomKey());
            data.put("SecurityToken", securityToken);
            data.put("Expiration", String.valueOf(System.currentTimeMillis() + 3600_000L));
            return data;
        });
        // 上传完成后登记文件：头像写入资料
        server.route("/api/v2/app/commonUse/file/upload", call -> {
            String filePath = call.require("filePath", "文件地址为空");
            String path = filePath.replaceFirst("^https?://[^/]+", "");
            if (!store.objects.containsKey(path)) {
                throw new BackendServer.ApiError(505, "文件不存在");
            }
            if ("avatar".equals(call.param("fileModule"))) {
                call.user.headPic = filePath;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("headPic", filePath);
            return data;
        });
    }
}
