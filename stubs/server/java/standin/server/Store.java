// Stand-in for the data store of the app's backend (http://api.app.example/Api/index): all entities
// in memory, the seed data from /standin/seed.json, verify codes, sessions and pay orders.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** In-memory data of the stand-in server. Callers hold the store's lock while they use it. */
final class Store {

    static final int TOURIST = 0;
    static final int ACTOR = 1;
    static final int MERCHANT = 2;
    static final int STAR = 3;

    /** Application states; the numbers are the apply_status_code of actor/myapply. */
    static final int APPLY_PASSED = 1;
    static final int APPLY_UNPAID = 2;
    static final int APPLY_PENDING = 3;
    static final int APPLY_REJECTED = 4;
    static final int APPLY_CANCELLED = 5;

    // ---- entities -------------------------------------------------------------------------

    static final class User {
        String id, mobile, password, nickname, avatar, wechatKey, qqKey;
        String birthday = "", email = "", introduce = "", phoneVerified = "0";
        int gender = 2;
        int role = TOURIST;
        long created;
        final Map<Integer, Identity> identities = new HashMap<>();
        final Map<Integer, Profile> profiles = new HashMap<>();
    }

    static final class Identity {
        String realName, idNumber, front, back;
        long time;
    }

    /** The profile a user registers for one role (actor, merchant or star). */
    static final class Profile {
        int role;
        String num, nickname, phone, avatar;
        String qq = "", birthday = "", introduce = "", provinceId = "", cityId = "";
        String bodyHeight = "", bodyWeight = "", profession = "", specialty = "", interest = "", bwh = "";
        String wechat = "", remark = "", license = "";
        int gender = 2;
        long created;
        final List<String> skillIds = new ArrayList<>();
    }

    static final class Code {
        String mobile, type, code;
        long expires;
    }

    static final class Upload {
        String id, ext, contentType;
        byte[] bytes;
    }

    /** A status post of an actor (role 1) or a star (role 3). */
    static final class Post {
        String id, userId, text, images, video;
        int role;
        long time;
    }

    static final class Activity {
        String id, merchantId, title, address, provinceId, cityId, orderId;
        String banner = "";
        long start, end, created, paymentCents, prepayCents;
        boolean paid, cancelled;
        final List<String> jobIds = new ArrayList<>();
    }

    static final class Job {
        String id, activityId, skillId, title, description;
        int num, employed;
        long priceCents;
    }

    static final class Apply {
        String id, jobId, activityId, actorId, extraText, content, depositOrderId, employOrderId;
        long priceCents, extraCents, time, passTime;
        int state;
        boolean merchantPaid, commented;
    }

    static final class Comment {
        String id, activityId, applyId, fromId, toId, text;
        int fromRole, toRole;
        int rate;
        long time;
    }

    static final class Dispute {
        String applyId, fromId, toId, content, poolId;
        String result = "";
        long created, end;
        boolean finished;
    }

    static final class Pool {
        String id, applyId;
        long created, updated;
        boolean closed;
        final Map<String, Integer> votes = new LinkedHashMap<>();
    }

    static final class Announce {
        String id, userId, typeId, title, content, orderId;
        long feeCents, created, due;
        int views;
        boolean live;
    }

    static final class RedPacket {
        String id, userId, title;
        long feeCents, created;
        boolean used, cashed;
    }

    static final class Favorite {
        String id, fanId, starId;
        long attention, end;
    }

    static final class Order {
        String id, userId, purpose, targetId, nonce;
        long amountCents, created;
        boolean paid;
    }

    static final class District {
        String id, name, parentId;
        final List<District> childs = new ArrayList<>();
    }

    static final class Skill {
        String id, title, icon, parentId;
        String ownerId;
        final List<Skill> childs = new ArrayList<>();
    }

    static final class AnnounceType {
        String id, title;
        long feeCents;
        int days;
    }

    static final class Banner {
        String id, title, image, scheme;
        int clicks;
    }

    static final class Category {
        String id, title, image, scheme;
    }

    static final class Manager {
        String id, districtId, level, userId, name, phone;
    }

    // ---- state --------------------------------------------------------------------------

    final JsonObject seed;
    final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> counters = new HashMap<>();

    final Map<String, District> districts = new LinkedHashMap<>();
    final List<District> provinces = new ArrayList<>();
    final Map<String, Skill> skills = new LinkedHashMap<>();
    final List<Skill> skillGroups = new ArrayList<>();
    final Map<String, AnnounceType> announceTypes = new LinkedHashMap<>();
    final Map<String, Banner> banners = new LinkedHashMap<>();
    final List<Category> categories = new ArrayList<>();
    final List<Manager> managers = new ArrayList<>();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Activity> activities = new LinkedHashMap<>();
    final Map<String, Job> jobs = new LinkedHashMap<>();
    final Map<String, Apply> applies = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Dispute> disputes = new LinkedHashMap<>();
    final Map<String, Pool> pools = new LinkedHashMap<>();
    final Map<String, Announce> announces = new LinkedHashMap<>();
    final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    final Map<String, Favorite> favorites = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    String lastOrderId;

    Store() {
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("districts")) {
            JsonObject p = e.getAsJsonObject();
            District prov = district(str(p, "id"), str(p, "name"), "0");
            provinces.add(prov);
            for (JsonElement c : p.getAsJsonArray("cities")) {
                prov.childs.add(district(str(c.getAsJsonObject(), "id"), str(c.getAsJsonObject(), "name"), prov.id));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("skills")) {
            JsonObject g = e.getAsJsonObject();
            Skill group = skill(str(g, "id"), str(g, "title"), str(g, "icon"), "1");
            skillGroups.add(group);
            for (JsonElement c : g.getAsJsonArray("childs")) {
                JsonObject co = c.getAsJsonObject();
                group.childs.add(skill(str(co, "id"), str(co, "title"), co.has("icon") ? str(co, "icon") : group.icon, group.id));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("announce_types")) {
            JsonObject o = e.getAsJsonObject();
            AnnounceType t = new AnnounceType();
            t.id = str(o, "id");
            t.title = str(o, "title");
            t.feeCents = o.get("fee").getAsLong();
            t.days = o.get("days").getAsInt();
            announceTypes.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            Banner b = new Banner();
            b.id = str(o, "id");
            b.title = str(o, "title");
            b.image = str(o, "image");
            b.scheme = str(o, "scheme");
            banners.put(b.id, b);
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = str(o, "id");
            c.title = str(o, "title");
            c.image = str(o, "image");
            c.scheme = str(o, "scheme");
            categories.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("district_managers")) {
            JsonObject o = e.getAsJsonObject();
            Manager m = new Manager();
            m.id = str(o, "id");
            m.districtId = str(o, "district_id");
            m.level = str(o, "level");
            m.userId = str(o, "user_id");
            m.name = str(o, "name");
            m.phone = str(o, "phone");
            managers.add(m);
        }
        // Accounts with a registered role, and reviews of a merchant, which the client never makes.
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.mobile = str(o, "mobile");
            u.password = str(o, "password");
            u.nickname = str(o, "nickname");
            u.avatar = str(seed, "default_avatar");
            u.role = o.get("role").getAsInt();
            u.created = now();
            Profile p = newProfile(u, u.role);
            p.nickname = u.nickname;
            p.phone = u.mobile;
            p.cityId = str(o, "city_id");
            p.provinceId = districts.get(p.cityId).parentId;
            u.profiles.put(u.role, p);
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("merchant_comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = newId("comment");
            c.fromId = str(o, "from");
            c.fromRole = ACTOR;
            c.toId = str(o, "to");
            c.toRole = MERCHANT;
            c.rate = o.get("rate").getAsInt();
            c.text = str(o, "text");
            c.time = now();
            comments.put(c.id, c);
        }
        // Ids made at run time must not clash with seeded skill ids.
        int maxSkill = 0;
        for (String id : skills.keySet()) {
            maxSkill = Math.max(maxSkill, Integer.parseInt(id));
        }
        counters.put("skill", maxSkill);
        counters.put("user", 10000);
    }

    private static JsonObject loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/standin/seed.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /standin/seed.json", e);
        }
    }

    private District district(String id, String name, String parentId) {
        District d = new District();
        d.id = id;
        d.name = name;
        d.parentId = parentId;
        districts.put(id, d);
        return d;
    }

    private Skill skill(String id, String title, String icon, String parentId) {
        Skill s = new Skill();
        s.id = id;
        s.title = title;
        s.icon = icon == null ? "" : icon;
        s.parentId = parentId;
        skills.put(id, s);
        return s;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    JsonObject seedObject(String key) {
        return seed.getAsJsonObject(key);
    }

    long payLong(String key) {
        return seed.getAsJsonObject("pay").get(key).getAsLong();
    }

    // ---- ids, time ------------------------------------------------------------------------

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newId(String kind) {
        int n = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- users, sessions, codes -----------------------------------------------------------

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A new user with the sign-up red packets of the seed. */
    User createUser(String mobile, String password, String nickname) {
        User u = new User();
        u.id = newId("user");
        u.mobile = mobile;
        u.password = password;
        u.nickname = nickname != null && !nickname.isEmpty() ? nickname
                : "用户" + (mobile != null && mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : u.id);
        u.avatar = str(seed, "default_avatar");
        u.created = now();
        users.put(u.id, u);
        for (JsonElement e : seed.getAsJsonArray("signup_redpackets")) {
            RedPacket p = new RedPacket();
            p.id = newId("redpacket");
            p.userId = u.id;
            p.title = str(e.getAsJsonObject(), "title");
            p.feeCents = e.getAsJsonObject().get("fee").getAsLong();
            p.created = u.created;
            redPackets.put(p.id, p);
        }
        return u;
    }

    /** A new empty profile of the user for a role; its number is the role followed by the user id. */
    Profile newProfile(User u, int role) {
        Profile p = new Profile();
        p.role = role;
        p.num = role + u.id;
        p.created = now();
        return p;
    }

    String openSession(User u) {
        String token = token(16);
        sessions.put(token, u.id);
        return token;
    }

    User sessionUser(String token) {
        if (token == null) {
            return null;
        }
        String id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    void dropSessions(User u) {
        sessions.values().removeIf(id -> id.equals(u.id));
    }

    /** A fresh 6-digit code for (mobile, type), replacing an older one; valid for the seed's minutes. */
    String makeCode(String mobile, String type) {
        Code c = new Code();
        c.mobile = mobile;
        c.type = type;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = now() + 60L * seed.get("verify_code_minutes").getAsInt();
        codes.put(mobile + "|" + type, c);
        System.out.println("[standin] verify code for " + mobile + " (type " + type + "): " + c.code);
        return c.code;
    }

    /** The live code for (mobile, type), or null when there is none or it expired. */
    String liveCode(String mobile, String type) {
        Code c = codes.get(mobile + "|" + type);
        return c == null || c.expires < now() ? null : c.code;
    }

    void consumeCode(String mobile, String type) {
        codes.remove(mobile + "|" + type);
    }

    // ---- reference data -------------------------------------------------------------------

    String districtName(String id) {
        District d = id == null ? null : districts.get(id);
        return d == null ? "" : d.name;
    }

    /** "浙江省杭州市"; a city named like its province (北京市) is written once. */
    String provinceCity(String provinceId, String cityId) {
        String p = districtName(provinceId);
        String c = districtName(cityId);
        if (p.isEmpty() && cityId != null && districts.containsKey(cityId)) {
            p = districtName(districts.get(cityId).parentId);
        }
        return p.equals(c) ? p : p + c;
    }

    Skill skillByTitle(String title) {
        for (Skill s : skills.values()) {
            if (s.ownerId == null && s.title.equals(title)) {
                return s;
            }
        }
        return null;
    }

    // ---- derived values -------------------------------------------------------------------

    /** Whole years since a YYYY-MM-DD birthday, 0 when unknown. */
    int age(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return 0;
        }
        try {
            java.time.LocalDate b = java.time.LocalDate.parse(birthday.substring(0, 10));
            return Math.max(0, java.time.Period.between(b, java.time.LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Average rate (0-10) of the comments a user received in a role, 0 without comments. */
    float rate(String userId, int role) {
        int n = 0;
        int sum = 0;
        for (Comment c : comments.values()) {
            if (c.toId.equals(userId) && c.toRole == role) {
                n++;
                sum += c.rate;
            }
        }
        return n == 0 ? 0f : (float) sum / n;
    }

    /** Fans whose subscription is running now. */
    int fansCount(String starId) {
        int n = 0;
        long now = now();
        for (Favorite f : favorites.values()) {
            if (f.starId.equals(starId) && f.end > now) {
                n++;
            }
        }
        return n;
    }

    /** The displayed step of an activity (merchant_activity_step). */
    int step(Activity a) {
        long now = now();
        if (a.cancelled) {
            return 1;
        }
        if (!a.paid) {
            return 0;
        }
        boolean unpaidEmploy = false;
        for (Apply ap : applies.values()) {
            if (ap.activityId.equals(a.id) && ap.state == APPLY_PASSED && !ap.merchantPaid) {
                unpaidEmploy = true;
            }
        }
        if (now >= a.end) {
            return unpaidEmploy ? 4 : 1;
        }
        if (now < a.start && hasRoom(a)) {
            return 2;
        }
        return unpaidEmploy ? 4 : 3;
    }

    boolean hasRoom(Activity a) {
        for (String jid : a.jobIds) {
            Job j = jobs.get(jid);
            if (j.num - j.employed > 0) {
                return true;
            }
        }
        return false;
    }

    /** Recruiting = paid, not cancelled, not yet started and with a free seat. */
    boolean recruiting(Activity a) {
        return step(a) == 2;
    }

    /** Settles a dispute whose voting time is over: the side with more support wins. */
    void settle(Dispute d) {
        if (d.finished || now() < d.end) {
            return;
        }
        Pool p = pools.get(d.poolId);
        int from = p == null ? 0 : support(p, 1);
        int to = p == null ? 0 : support(p, 2);
        d.finished = true;
        d.result = from > to ? "支持商家" : to > from ? "支持艺人" : "双方平局";
        if (p != null) {
            p.closed = true;
        }
    }

    int support(Pool p, int side) {
        int n = 0;
        for (int v : p.votes.values()) {
            if (v == side) {
                n++;
            }
        }
        return n;
    }

    // ---- orders ---------------------------------------------------------------------------

    Order newOrder(User u, String purpose, String targetId, long amountCents) {
        Order o = new Order();
        // Order ids are made here as "wx" followed by 24 random hex characters. With WeChat Pay,
        // the prepay_id comes back from WeChat's unified order call instead.
        o.id = "wx" + token(12);
        o.userId = u.id;
        o.purpose = purpose;
        o.targetId = targetId;
        o.amountCents = amountCents;
        o.created = now();
        o.nonce = token(8);
        orders.put(o.id, o);
        lastOrderId = o.id;
        return o;
    }

    /** Marks an order paid and applies what the payment buys. False for an unknown or paid order. */
    boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        long now = now();
        switch (o.purpose) {
            case "activity": {
                Activity a = activities.get(o.targetId);
                if (a != null) {
                    a.paid = true;
                }
                break;
            }
            case "apply": {
                Apply ap = applies.get(o.targetId);
                if (ap != null && ap.state == APPLY_UNPAID) {
                    ap.state = APPLY_PENDING;
                }
                break;
            }
            case "employ": {
                Apply ap = applies.get(o.targetId);
                if (ap != null) {
                    ap.merchantPaid = true;
                }
                break;
            }
            case "announce": {
                Announce an = announces.get(o.targetId);
                if (an != null) {
                    an.live = true;
                    an.due = now + 86400L * announceTypes.get(an.typeId).days;
                }
                break;
            }
            case "favorite": {
                Favorite f = null;
                for (Favorite x : favorites.values()) {
                    if (x.fanId.equals(o.userId) && x.starId.equals(o.targetId)) {
                        f = x;
                    }
                }
                if (f == null) {
                    f = new Favorite();
                    f.id = newId("favorite");
                    f.fanId = o.userId;
                    f.starId = o.targetId;
                    f.attention = now;
                    f.end = now;
                    favorites.put(f.id, f);
                }
                f.end = Math.max(f.end, now) + 86400L * payLong("favorite_days");
                break;
            }
            default:
                break;
        }
        return true;
    }

    static JsonArray stringArray(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            a.add(s);
        }
        return a;
    }
}
