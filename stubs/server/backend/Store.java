/*
 * Stand-in backend state, in memory: users by phone and by id, SMS codes, tokens, follows.
 * seed.json beside this folder adds a few other users so the screens have people to show.
 */
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** A user of the app, as the backend keeps it. */
    public static class User {
        public String userId;
        public String mobile = "";
        public String nickName = "";
        public String headPic = "";
        public String sex = "";
        public String age = "";
        public String birthday = "";
        public String height = "";
        public String bodyWeight = "";
        public String interest = "";
        public String city = "";
        public String permanentCityCode = "";
        public String constellation = "";
        public String latitude = "";
        public String longitude = "";
        public String vip = "0";
        /** 会员到期日 (yyyy-MM-dd) of the VIP bought last, or "". */
        public String vipExpire = "";
        public String realPersonAuth = "0";
        public String isOfficial = "0";
        /** "1" once the profile is filled in. */
        public String full = "0";
        public String enabled = "1";
        /** "1" for the featured players (达人) that new users are offered to follow. */
        public String talent = "0";
        public String unionId = "";
        public String openId = "";
        public String token = "";
        public String rongYunToken = "";
        public String education = "";
        public String signature = "";
        public String video = "";
        public String voice = "";
        public List<String> photos = new ArrayList<>();
        /** 玩币 balance: it grows only by a paid recharge. */
        public int coins = 0;
        public Set<String> follows = new LinkedHashSet<>();
        /** 黑名单: the users this one has blocked. */
        public Set<String> blocks = new LinkedHashSet<>();
        /** The fields every list of people shows: id, nickname, avatar, sex, age. */
        public Map<String, Object> card() {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("userId", userId);
            card.put("nickName", nickName);
            card.put("headPic", headPic);
            card.put("sex", sex);
            card.put("age", age);
            return card;
        }

        /** Registered by the login now answering, which then offers it the featured players. */
        public transient boolean isNew;
    }

    /** A paid skill a player offers (技能): its type, price in coins per serviceTime hours, discount, and when. */
    public static class Skill {
        public String skId;
        public String userId;
        public String skillTypeId = "";
        public String skillType = "";
        public String subsetSkill = "";
        public String lable = "";
        public String remark = "";
        public String repeatTime = "";
        public String beginTime = "";
        public String endTime = "";
        public String amount = "0";
        public String serviceTime = "1";
        /** 折扣 (e.g. "9" = 9折) */
        public String priceName = "10";
        /** "1" open for orders. */
        public String status = "1";
    }

    /** What seed.json holds. */
    static class Seed {
        List<User> users;
        List<Map<String, String>> interests;
        List<Map<String, String>> skillTypes;
        List<Skill> skills;
    }

    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;
    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    /** 兴趣标签 (interestCode, interestValue) */
    public List<Map<String, String>> interests = new ArrayList<>();
    /** 技能分类 (id, name) */
    public List<Map<String, String>> skillTypes = new ArrayList<>();
    public final List<Skill> skills = new ArrayList<>();
    private int nextSkillId = 1;
    /** OSS: STS security tokens handed out, and the stored objects by path. */
    public final Set<String> ossTokens = new LinkedHashSet<>();
    public final Map<String, byte[]> objects = new LinkedHashMap<>();

    public String randomKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    void seed(String file) {
        Path path = Paths.get(file);
        if (!Files.exists(path)) {
            return;
        }
        try {
            Seed seed = new Gson().fromJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8), Seed.class);
            interests = seed.interests;
            skillTypes = seed.skillTypes;
            for (User user : seed.users) {
                user.userId = String.valueOf(nextId++);
                if (user.follows == null) user.follows = new LinkedHashSet<>();
                if (user.photos == null) user.photos = new ArrayList<>();
                users.put(user.userId, user);
            }
            // seed skills name their player by mobile
            for (Skill skill : seed.skills) {
                skill.userId = userByMobile(skill.userId).userId;
                addSkill(skill);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public User userByUnionId(String unionId) {
        for (User user : users.values()) {
            if (!unionId.isEmpty() && unionId.equals(user.unionId)) {
                return user;
            }
        }
        return null;
    }

    public User user(String userId) {
        User user = users.get(userId);
        if (user == null) {
            throw new BackendServer.ApiError(500, "用户不存在");
        }
        return user;
    }

    /** Makes a new SMS code for the phone, prints it (the SMS), and keeps it for one use. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The code last sent to the phone and not yet used, or null. */
    public String pendingCode(String mobile) {
        return codes.get(mobile);
    }

    /** Accepts only the code sent to this phone, once. */
    public void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new BackendServer.ApiError(500, "验证码错误");
        }
        codes.remove(mobile);
    }

    /** The user with this phone, registered now if it is new. */
    public User register(String mobile) {
        User user = userByMobile(mobile);
        if (user == null) {
            user = new User();
            user.userId = String.valueOf(nextId++);
            user.mobile = mobile;
            user.isNew = true;
            users.put(user.userId, user);
        }
        return user;
    }

    /** A new token (and chat token, asked of the IM service) for the user: the session it logs in to. */
    public void newSession(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.rongYunToken = io.rong.imlib.RongCloud.getToken(user.userId);
    }

    public Skill addSkill(Skill skill) {
        skill.skId = String.valueOf(nextSkillId++);
        skills.add(skill);
        return skill;
    }

    public List<Skill> skillsOf(String userId) {
        List<Skill> list = new ArrayList<>();
        for (Skill skill : skills) {
            if (skill.userId.equals(userId)) {
                list.add(skill);
            }
        }
        return list;
    }

    public List<User> talents() {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if ("1".equals(user.talent)) {
                list.add(user);
            }
        }
        return list;
    }
}
