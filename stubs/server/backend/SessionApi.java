/*
 * Stand-in backend: the session endpoints (SMS codes, the phone logins of both app generations,
 * binding a phone after WeChat, filling in the profile) and the featured players a new user
 * follows.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SessionApi {

    static void register(BackendServer server) {
        Store store = server.store;
        server.openRoute("/api/v2/app/auth/sendCode", call -> {
            store.sendCode(call.require("mobile", "请输入手机号码"));
            return null;
        });
        // 潮玩: 手机号 + 验证码登录，新号码即注册
        server.openRoute("/api/v2/app/other/login", call -> {
            String mobile = call.require("mobile", "请输入手机号码");
            store.checkCode(mobile, call.param("mobileCode"));
            User user = store.register(mobile);
            place(user, call);
            return login(store, user);
        });
        // 派对: 手机号 + 验证码登录
        server.openRoute("/api/v2/app/auth/login", call -> {
            String mobile = call.require("mobile", "请输入手机号码");
            store.checkCode(mobile, call.param("mobileCode"));
            return login(store, store.register(mobile));
        });
        // 潮玩: 微信授权后绑定手机号
        server.openRoute("/api/v2/app/other/bindingMobile", call -> {
            User user = bind(store, call);
            place(user, call);
            return login(store, user);
        });
        // 派对: 微信授权后绑定手机号，带上微信的头像昵称
        server.openRoute("/api/v2/app/auth/bindingMobile", call -> {
            User user = bind(store, call);
            user.openId = call.param("openId");
            if (user.nickName.isEmpty()) user.nickName = call.param("nickName");
            if (user.headPic.isEmpty()) user.headPic = call.param("headPic");
            return login(store, user);
        });
        server.route("/api/v2/app/auth/fillUserInfo", call -> {
            User user = call.user;
            String nickName = call.require("nickName", "请输入昵称");
            for (User other : store.users.values()) {
                if (other != user && nickName.equals(other.nickName)) {
                    throw new ApiError(100021, "昵称已存在");
                }
            }
            user.nickName = nickName;
            user.sex = call.require("sex", "请选择性别");
            user.headPic = call.param("avatarPath");
            user.interest = call.param("interest");
            user.age = call.param("age");
            user.birthday = call.param("birthday");
            user.height = call.param("height");
            user.bodyWeight = call.param("bodyWeight");
            user.permanentCityCode = call.param("permanentCityCode");
            user.constellation = call.param("constellation");
            place(user, call);
            user.full = "1";
            return login(store, user);
        });
        server.route("/api/v2/app/other/getUserInfoById", call -> {
            // the user asked about (toUserId), or, from the conversation list, the one sent as loginUserId
            User other = store.user(call.param("toUserId").isEmpty() ? call.require("loginUserId", "用户不存在") : call.param("toUserId"));
            Map<String, Object> data = other.card();
            data.put("isVip", other.vip);
            return data;
        });
        // 新用户的精选达人
        server.route("/api/v2/app/other/selectedTalent", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (User talent : store.talents()) {
                if (talent == call.user) continue;
                Map<String, Object> item = talent.card();
                item.put("skillType", talent.interest);
                item.put("check", true);
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        server.route("/api/v2/app/other/batchFollow", call -> {
            for (String id : call.require("toUserIds", "请选择要关注的人").split(",")) {
                if (!id.trim().isEmpty()) {
                    call.user.follows.add(store.user(id.trim()).userId);
                }
            }
            return null;
        });
    }

    /** Checks the SMS code and gives the phone the WeChat account's unionId. */
    private static User bind(Store store, BackendServer.Call call) {
        String mobile = call.require("mobile", "请输入手机号码");
        String unionId = call.require("unionId", "微信授权失败");
        store.checkCode(mobile, call.param("mobileCode"));
        User owner = store.userByUnionId(unionId);
        if (owner != null && !owner.mobile.equals(mobile)) {
            throw new ApiError(500, "该微信已绑定其他手机号");
        }
        User user = store.register(mobile);
        user.unionId = unionId;
        return user;
    }

    private static void place(User user, BackendServer.Call call) {
        if (!call.param("latitude").isEmpty()) user.latitude = call.param("latitude");
        if (!call.param("longitude").isEmpty()) user.longitude = call.param("longitude");
        if (!call.param("city").isEmpty()) user.city = call.param("city");
    }

    /** A new session for the user and the answer every login gives. */
    static Map<String, Object> login(Store store, User user) {
        if ("0".equals(user.enabled)) {
            throw new ApiError(500, "账号已被禁用");
        }
        store.newSession(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", user.token);
        data.put("userId", user.userId);
        data.put("rongYunToken", user.rongYunToken);
        data.put("rongYunUserToken", user.rongYunToken);
        data.put("mobile", user.mobile);
        data.put("bindingMobile", user.mobile);
        data.put("nickName", user.nickName);
        data.put("headPic", user.headPic);
        data.put("sex", user.sex);
        data.put("age", user.age);
        data.put("vip", user.vip);
        data.put("realPersonAuth", user.realPersonAuth);
        data.put("isOfficial", user.isOfficial);
        data.put("full", user.full);
        data.put("enabled", user.enabled);
        // 新注册的用户，有精选达人时引导去关注
        data.put("isPush", user.isNew && !store.talents().isEmpty() ? "1" : "0");
        user.isNew = false;
        return data;
    }
}
