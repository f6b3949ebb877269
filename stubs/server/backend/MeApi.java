/*
 * Stand-in backend: the me tab. My hub (personal: the counters, VIP and real-person marks, whether
 * the profile is complete), the profile editor (qryInfo, editInfo), publishing skills
 * (publishParameter with each type's sub skills and labels, estimateIncome after the platform's
 * commission, publishSkill: at most three, only after real-person verification; there is no
 * reviewer here, so a skill is approved at once) and managing them (delSkillInfo, firstSkillInfo,
 * closeOrOpenSkill), real-person verification (getRealNameToken, authPass: the verification service
 * is not here, so no verification ever passes), follows and fans, footprints (the visits
 * PlayerApi's userDetail records; a VIP may hide the visits they make; the visitor may clear their
 * own), emergency contacts and the blacklist (Store.User.blocks). Kept here: MeApi.of(server).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.Store.Skill;
import backend.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds the me-tab state of one backend in memory and serves its routes from that state. register
 * builds one instance per server and files it under both the server and its Store, so of(server)
 * and the static visit(store, viewer, user) can reach it. Each route closes over that instance:
 * footprints, emergency contacts, hidden viewers and pending verifications live only in these
 * lists and maps. User and skill data are read and changed in the shared Store, so changes show up
 * on other screens that read it.
 */
public class MeApi {

    /** One look at another user's page (足迹). */
    public static class Visit {
        public String viewerId;
        public String userId;
        public long time = System.currentTimeMillis();
        /** Made while the viewer hid their footprints: the visited user does not see it. */
        public boolean hidden;
        /** Cleared from the viewer's own footprints. */
        public boolean cleared;
    }

    /** An emergency contact (紧急联系人) of a user. */
    public static class Contact {
        public String id;
        public String userId;
        public String nickName;
        public String phone;
        public String relation;
        /** The user's own real name. */
        public String name;
    }

    private static final Map<BackendServer, MeApi> APIS = new WeakHashMap<>();
    private static final Map<Store, MeApi> BY_STORE = new WeakHashMap<>();

    public final List<Visit> visits = new ArrayList<>();
    public final List<Contact> contacts = new ArrayList<>();
    /** Users who hide the visits they make. */
    public final Set<String> hiding = new HashSet<>();
    /** Real-person verifications started (bizId → user id). */
    public final Map<String, String> verifications = new LinkedHashMap<>();
    /** The platform's cut of a skill's price, in percent. */
    public int commission = 20;
    /** Sub skills of each skill type (by name); types not listed have 普通. */
    public final Map<String, List<String>> subsets = new LinkedHashMap<>();
    public final List<String> labels = Arrays.asList("声音甜", "技术好", "耐心", "幽默", "高冷", "会带飞");
    public final List<String> examples = Arrays.asList("国服王者，手把手教学，带你轻松上分",
            "声音好听性格好，陪你聊天唱歌不冷场", "准时守约，线下见面提前到达");

    private final Store store;
    private int nextContact = 1;

    private MeApi(Store store) {
        this.store = store;
        subsets.put("王者荣耀", Arrays.asList("青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者"));
        subsets.put("英雄联盟", Arrays.asList("黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师"));
        subsets.put("和平精英", Arrays.asList("青铜", "白银", "黄金", "铂金", "钻石", "皇冠", "王牌"));
        subsets.put("唱歌", Arrays.asList("流行", "民谣", "古风", "说唱"));
        subsets.put("剧本杀", Arrays.asList("情感本", "推理本", "欢乐本", "恐怖本"));
    }

    /** The me-tab state of this server. */
    public static synchronized MeApi of(BackendServer server) {
        return APIS.get(server);
    }

    /** Records that the viewer opened the user's page (a second look replaces the first). */
    static synchronized void visit(Store store, User viewer, User user) {
        MeApi api = BY_STORE.get(store);
        if (api == null || viewer == null || viewer == user) {
            return;
        }
        api.visits.removeIf(v -> v.viewerId.equals(viewer.userId) && v.userId.equals(user.userId));
        Visit visit = new Visit();
        visit.viewerId = viewer.userId;
        visit.userId = user.userId;
        visit.hidden = api.hiding.contains(viewer.userId);
        api.visits.add(visit);
    }

    static void register(BackendServer server) {
        MeApi api = new MeApi(server.store);
        synchronized (MeApi.class) {
            APIS.put(server, api);
            BY_STORE.put(server.store, api);
        }
        server.route("/api/v2/app/other/personal", call -> api.personal(call.user, server));
        server.route("/api/v2/app/other/qryInfo", call -> api.qryInfo(call.user));
        server.route("/api/v2/app/other/editInfo", call -> api.editInfo(call));
        // 发布技能
        server.route("/api/v2/app/other/publishParameter", call -> api.publishParameter());
        server.route("/api/v2/app/other/estimateIncome", call -> {
            double amount = number(call.require("amount", "请输入价格"), "价格有误");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("commission", money(amount * (100 - api.commission) / 100));
            data.put("commissionId", "1");
            return data;
        });
        server.route("/api/v2/app/other/publishSkill", call -> api.publishSkill(call));
        server.route("/api/v2/app/other/delSkillInfo", call -> {
            api.store.skills.remove(api.mySkill(call, "skId"));
            return null;
        });
        // 优先展示: first of my skills
        server.route("/api/v2/app/other/firstSkillInfo", call -> {
            Skill skill = api.mySkill(call, "skId");
            api.store.skills.remove(skill);
            api.store.skills.add(0, skill);
            return null;
        });
        // 接单开关 1 开启 2 关闭
        server.route("/api/v2/app/other/closeOrOpenSkill", call -> {
            Skill skill = api.mySkill(call, "skiId");
            String type = call.param("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new ApiError(500, "参数错误");
            }
            skill.status = type;
            return null;
        });
        // 真人认证
        server.route("/api/v2/app/other/getRealNameToken", call -> {
            String bizId = api.store.randomKey();
            api.verifications.put(bizId, call.user.userId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bizId", bizId);
            data.put("token", api.store.randomKey());
            return data;
        });
        server.route("/api/v2/app/other/authPass", call -> {
            if (!call.user.userId.equals(api.verifications.get(call.require("bizId", "认证信息不存在")))) {
                throw new ApiError(500, "认证信息不存在");
            }
            // the verification service answers for this bizId; none passes here
            throw new ApiError(500, "真人认证未通过");
        });
        // 我的关注 (type 1) / 我的粉丝 (type 2)
        server.route("/api/v2/app/other/myFollowOrFans", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User other : api.store.users.values()) {
                boolean shown = "1".equals(call.param("type")) ? call.user.follows.contains(other.userId) : other.follows.contains(call.user.userId);
                if (shown) {
                    Map<String, Object> row = other.card();
                    row.put("vip", other.vip);
                    rows.add(row);
                }
            }
            return list(page(rows, call));
        });
        // 我的足迹 (type 1) / 来访的人 (type 2), the latest first
        server.route("/api/v2/app/other/whoHaveIsee", call -> {
            boolean mine = "1".equals(call.param("type"));
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = api.visits.size() - 1; i >= 0; i--) {
                Visit visit = api.visits.get(i);
                boolean shown = mine ? visit.viewerId.equals(call.user.userId) && !visit.cleared
                        : visit.userId.equals(call.user.userId) && !visit.hidden;
                if (!shown) continue;
                User other = api.store.user(mine ? visit.userId : visit.viewerId);
                Map<String, Object> row = other.card();
                row.put("toUserId", other.userId);
                row.put("realPersonAuth", other.realPersonAuth);
                row.put("vip", other.vip);
                row.put("viewTime", format.format(new Date(visit.time)));
                rows.add(row);
            }
            return list(page(rows, call));
        });
        // 隐藏我的足迹 (VIP)
        server.route("/api/v2/app/other/setViewHide", call -> {
            if (!"1".equals(call.user.vip)) {
                throw new ApiError(500, "请先开通VIP");
            }
            if ("1".equals(call.param("status"))) {
                api.hiding.add(call.user.userId);
            } else {
                api.hiding.remove(call.user.userId);
            }
            return null;
        });
        server.route("/api/v2/app/other/emptyFootprint", call -> {
            for (Visit visit : api.visits) {
                if (visit.viewerId.equals(call.user.userId)) visit.cleared = true;
            }
            return null;
        });
        // 紧急联系人
        server.route("/api/v2/app/other/qryUrgentUser", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Contact contact : api.contacts) {
                if (!contact.userId.equals(call.user.userId)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", contact.id);
                row.put("nickName", contact.nickName);
                row.put("phone", contact.phone);
                row.put("relation", contact.relation);
                row.put("name", contact.name);
                rows.add(row);
            }
            return list(rows);
        });
        server.route("/api/v2/app/other/addUrgentUser", call -> {
            Contact contact = new Contact();
            contact.id = String.valueOf(api.nextContact++);
            contact.userId = call.user.userId;
            api.fill(contact, call);
            api.contacts.add(contact);
            return null;
        });
        server.route("/api/v2/app/other/updUrgentUser", call -> {
            api.fill(api.myContact(call, "id"), call);
            return null;
        });
        server.route("/api/v2/app/other/delUrgentUser", call -> {
            api.contacts.remove(api.myContact(call, "urgentId"));
            return null;
        });
        // 黑名单
        server.route("/api/v2/app/other/myBlacklist", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : call.user.blocks) {
                rows.add(api.store.user(id).card());
            }
            return list(page(rows, call));
        });
        // 拉黑 (type 1) / 移出黑名单 (type 2)
        server.route("/api/v2/app/other/blockOrunBlock", call -> {
            User other = api.store.user(call.require("userId", "用户不存在"));
            if ("1".equals(call.param("type"))) {
                if (other == call.user) {
                    throw new ApiError(500, "不能拉黑自己");
                }
                call.user.blocks.add(other.userId);
            } else if ("2".equals(call.param("type"))) {
                call.user.blocks.remove(other.userId);
            } else {
                throw new ApiError(500, "参数错误");
            }
            return null;
        });
    }

    private Map<String, Object> personal(User me, BackendServer server) {
        int fans = 0;
        for (User other : store.users.values()) {
            if (other.follows.contains(me.userId)) fans++;
        }
        int moments = 0;
        Set<PlayerApi.Moment> deleted = PeopleApi.of(server).deleted;
        for (PlayerApi.Moment moment : PlayerApi.of(server).moments) {
            if (moment.userId.equals(me.userId) && !deleted.contains(moment)) moments++;
        }
        int visitors = 0;
        for (Visit visit : visits) {
            if (visit.userId.equals(me.userId) && !visit.hidden) visitors++;
        }
        Map<String, Object> user = me.card();
        user.put("realPersonAuth", me.realPersonAuth);
        user.put("isVip", me.vip);
        user.put("expireTime", me.vipExpire);
        user.put("follow", String.valueOf(me.follows.size()));
        user.put("fans", String.valueOf(fans));
        user.put("dynamic", String.valueOf(moments));
        user.put("footprint", String.valueOf(visitors));
        // 资料完整: every field the profile editor asks for
        boolean complete = !me.photos.isEmpty();
        for (String field : Arrays.asList(me.headPic, me.nickName, me.birthday, me.sex, me.constellation, me.interest,
                me.education, me.height, me.bodyWeight, me.voice, me.video)) {
            complete &= !field.isEmpty();
        }
        user.put("baseInfoComplete", complete ? "1" : "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        return data;
    }

    private Map<String, Object> qryInfo(User me) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("headPic", me.headPic);
        data.put("realPersonAuth", me.realPersonAuth);
        data.put("nickName", me.nickName);
        data.put("birthdayShow", me.birthday);
        data.put("sex", me.sex);
        data.put("constellation", me.constellation);
        data.put("interest", me.interest);
        data.put("education", me.education);
        data.put("height", me.height);
        data.put("bodyWeight", me.bodyWeight);
        data.put("voice", me.voice);
        data.put("video", me.video);
        List<Map<String, Object>> photo = new ArrayList<>();
        for (String path : me.photos) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("path", path);
            item.put("status", me.realPersonAuth);
            photo.add(item);
        }
        data.put("photo", photo);
        return data;
    }

    private Object editInfo(BackendServer.Call call) {
        User me = call.user;
        String nickName = call.require("nickName", "请输入昵称");
        for (User other : store.users.values()) {
            if (other != me && nickName.equals(other.nickName)) {
                throw new ApiError(100021, "昵称已存在");
            }
        }
        String birthday = call.require("birthdayShow", "请选择生日");
        Calendar born = Calendar.getInstance();
        try {
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(birthday));
        } catch (java.text.ParseException e) {
            throw new ApiError(500, "生日格式有误");
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        me.nickName = nickName;
        me.birthday = birthday;
        me.age = String.valueOf(age);
        me.sex = call.require("sex", "请选择性别");
        me.constellation = call.param("constellation");
        me.education = call.param("education");
        me.height = call.param("height");
        me.bodyWeight = call.param("bodyWeight");
        me.voice = call.param("voice");
        me.video = call.param("video");
        me.headPic = call.param("headPic");
        me.interest = call.param("interest");
        // the editor joins the photos with 、
        me.photos.clear();
        for (String path : call.param("photos").split("[、,]")) {
            if (!path.trim().isEmpty()) me.photos.add(path.trim());
        }
        return null;
    }

    private Map<String, Object> publishParameter() {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, String> type : store.skillTypes) {
            Map<String, Object> item = new LinkedHashMap<>(type);
            List<Map<String, String>> subsetList = new ArrayList<>();
            for (String name : subsets.getOrDefault(type.get("name"), Arrays.asList("普通"))) {
                subsetList.add(Map.of("name", name));
            }
            List<Map<String, String>> labelList = new ArrayList<>();
            for (String name : labels) {
                labelList.add(Map.of("name", name));
            }
            item.put("subsetSkillList", subsetList);
            item.put("labelList", labelList);
            types.add(item);
        }
        List<Map<String, String>> examplesList = new ArrayList<>();
        for (String example : examples) {
            examplesList.add(Map.of("priceName", example));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commission", String.valueOf(commission));
        data.put("commissionId", "1");
        data.put("examplesList", examplesList);
        data.put("skillTypeList", types);
        return data;
    }

    private Object publishSkill(BackendServer.Call call) {
        if (!"1".equals(call.user.realPersonAuth)) {
            throw new ApiError(500, "请先完成真人认证");
        }
        Skill skill;
        if (call.param("skId").isEmpty()) {
            if (store.skillsOf(call.user.userId).size() >= 3) {
                throw new ApiError(500, "最多发布3个技能");
            }
            skill = new Skill();
            skill.userId = call.user.userId;
        } else {
            skill = mySkill(call, "skId");
        }
        String typeId = call.require("skillTypeId", "请选择技能");
        String typeName = null;
        for (Map<String, String> type : store.skillTypes) {
            if (type.get("id").equals(typeId)) typeName = type.get("name");
        }
        if (typeName == null) {
            throw new ApiError(500, "技能不存在");
        }
        double amount = number(call.require("amount", "请输入价格"), "价格有误");
        if (amount <= 0) {
            throw new ApiError(500, "价格有误");
        }
        skill.skillTypeId = typeId;
        skill.skillType = typeName;
        skill.subsetSkill = call.require("subsetSkill", "请选择技能分类");
        skill.lable = call.param("lable");
        skill.remark = call.param("remark");
        skill.repeatTime = call.require("repeatTime", "请选择接单时间");
        skill.beginTime = call.param("beginTime");
        skill.endTime = call.param("endTime");
        skill.amount = call.param("amount");
        skill.serviceTime = call.param("serviceTime").isEmpty() ? "1" : call.param("serviceTime");
        if (call.param("skId").isEmpty()) {
            store.addSkill(skill);
        }
        return null;
    }

    private Skill mySkill(BackendServer.Call call, String param) {
        String skId = call.require(param, "技能不存在");
        for (Skill skill : store.skillsOf(call.user.userId)) {
            if (skill.skId.equals(skId)) return skill;
        }
        throw new ApiError(500, "技能不存在");
    }

    private Contact myContact(BackendServer.Call call, String param) {
        String id = call.require(param, "紧急联系人id不存在");
        for (Contact contact : contacts) {
            if (contact.id.equals(id) && contact.userId.equals(call.user.userId)) return contact;
        }
        throw new ApiError(500, "紧急联系人不存在");
    }

    private void fill(Contact contact, BackendServer.Call call) {
        contact.phone = call.require("phone", "请输入紧急联系人电话");
        contact.nickName = call.require("nickName", "请输入紧急联系人姓名");
        contact.relation = call.require("relation", "请选择与本人关系");
        contact.name = call.require("name", "请输入本人真实姓名");
    }

    private static double number(String text, String msg) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(500, msg);
        }
    }

    /** 16.0 → "16", 15.2 → "15.2" */
    private static String money(double value) {
        return new java.math.BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static <T> List<T> page(List<T> rows, BackendServer.Call call) {
        int pageNo = Math.max(1, (int) safe(call.param("pageNo"), 1));
        int pageSize = Math.max(1, (int) safe(call.param("pageSize"), 10));
        int from = (pageNo - 1) * pageSize;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static double safe(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> list(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }
}
