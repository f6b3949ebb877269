/*
 * Stand-in backend: the moments tab. The banners of a screen (getBannerByType, by businessType),
 * whether a user may post (prohibitOperation type "1": not while the platform has muted them) and
 * publishing a moment (publishDynamic: text, the photos or one video already uploaded to this
 * server's OSS, an optional skill of the author's, public or seen by its author alone). Published
 * moments go to PlayerApi's moments, which serves the square, following, same-city and my-moments
 * feeds (myOrNearbyDynamic).
 * Banners and mutes are set by the platform's operators: here only test code changes them.
 */
package backend;

import backend.BackendServer.ApiError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MomentsApi {

    /** A banner (轮播图) shown on the screens of its businessType; a tap goes by requestType url / img / wexin to requestUrl. */
    public static class Banner {
        public String businessType = "";
        public String bannerPath = "";
        public String bannerExplain = "";
        public String requestType = "";
        public String requestUrl = "";
    }

    private static final Map<BackendServer, MomentsApi> APIS = new WeakHashMap<>();

    public final List<Banner> banners = new ArrayList<>();
    /** Users the platform has muted (禁言): they may not post moments. */
    public final Set<String> muted = new LinkedHashSet<>();

    /** The moments state of this server. */
    public static synchronized MomentsApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        MomentsApi api = new MomentsApi();
        synchronized (MomentsApi.class) {
            APIS.put(server, api);
        }
        server.route("/api/v2/app/appBanner/getBannerByType", call -> {
            List<Banner> list = new ArrayList<>();
            for (Banner banner : api.banners) {
                if (banner.businessType.equals(call.param("businessType"))) list.add(banner);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banners", list);
            return data;
        });
        // 禁止操作 type 1: posting moments
        server.route("/api/v2/app/other/prohibitOperation", call -> {
            if (!"1".equals(call.param("type"))) {
                throw new ApiError(500, "参数错误");
            }
            api.checkNotMuted(call.user);
            return null;
        });
        // 发布动态: type 1 photos (comma-separated), 2 one video
        server.route("/api/v2/app/index/publishDynamic", call -> {
            api.checkNotMuted(call.user);
            PlayerApi.Moment moment = new PlayerApi.Moment();
            moment.userId = call.user.userId;
            moment.title = call.require("title", "请输入动态内容");
            for (String url : call.param("img").isEmpty() ? new String[0] : call.param("img").split(",")) {
                if (!server.store.objects.containsKey(url.replaceFirst("^https?://[^/]+", ""))) {
                    throw new ApiError(500, "请上传图片或者视频");
                }
                moment.media.add(url);
            }
            moment.video = "2".equals(call.param("type"));
            moment.display = !"0".equals(call.param("isDisplay"));
            if (moment.video && moment.media.size() != 1) {
                throw new ApiError(500, "单次发布只能发布一个视频");
            }
            if (!call.param("skId").isEmpty()) {
                if (server.store.skillsOf(call.user.userId).stream().noneMatch(s -> s.skId.equals(call.param("skId")))) {
                    throw new ApiError(500, "技能不存在");
                }
                moment.skId = call.param("skId");
            }
            PlayerApi.of(server).moments.add(moment);
            return null;
        });
    }

    private void checkNotMuted(Store.User user) {
        if (muted.contains(user.userId)) {
            throw new ApiError(500, "您已被禁言，暂时不能发布动态");
        }
    }
}
