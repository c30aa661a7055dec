// Stand-in for the people part of the app's backend (http://api.app.example/Api/index): methods
// actor/* (skills, list, detail, posts), star/* (list, detail, posts, follow/subscribe, fans) and
// merchant/list, merchant/detail.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.server.Api.Call;
import standin.server.Api.Handler;

import static standin.server.Api.BAD_PARAM;
import static standin.server.Api.CONFLICT;
import static standin.server.Api.FORBIDDEN;
import static standin.server.Api.NOT_FOUND;
import static standin.server.Api.err;

/** actor/*, star/*, merchant list and detail. */
final class PeopleApi {

    static final int MAX_SKILLS = 5;
    private static final int MAX_IMAGES = 9;

    private PeopleApi() {
    }

    static void register(Map<String, Handler> m) {
        m.put("actor/skills", PeopleApi::actorSkills);
        m.put("actor/addcustomskill", PeopleApi::addCustomSkill);
        m.put("actor/saveskills", PeopleApi::saveSkills);
        m.put("actor/list", PeopleApi::actorList);
        m.put("actor/detail", PeopleApi::actorDetail);
        m.put("actor/publishstatus", c -> publish(c, Store.ACTOR));
        m.put("actor/deletestatus", c -> deletePost(c, Store.ACTOR));

        m.put("star/list", PeopleApi::starList);
        m.put("star/detail", PeopleApi::starDetail);
        m.put("star/publishstatus", c -> publish(c, Store.STAR));
        m.put("star/deletestatus", c -> deletePost(c, Store.STAR));
        m.put("star/favorite", PeopleApi::favorite);
        m.put("star/favoritelist", PeopleApi::favoriteList);
        m.put("star/attentionlist", PeopleApi::attentionList);

        m.put("merchant/list", PeopleApi::merchantList);
        m.put("merchant/detail", PeopleApi::merchantDetail);
    }

    /** Users registered for a role, newest registration first. */
    static List<Store.User> withRole(Store store, int role) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.profiles.containsKey(role)) {
                out.add(u);
            }
        }
        out.sort(Comparator.comparingLong((Store.User u) -> u.profiles.get(role).created).reversed());
        return out;
    }

    private static Store.User registered(Call c, String key, int role, String missing) {
        String id = c.need(key, "缺少参数：" + key);
        Store.User u = c.store.users.get(id);
        if (u == null || !u.profiles.containsKey(role)) {
            throw err(NOT_FOUND, missing);
        }
        return u;
    }

    /** The user's posts in a role, newest first. */
    private static List<Store.Post> posts(Store store, Store.User u, int role) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : store.posts.values()) {
            if (p.userId.equals(u.id) && p.role == role) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingLong((Store.Post p) -> p.time).reversed()
                .thenComparing((Store.Post p) -> Integer.parseInt(p.id), Comparator.reverseOrder()));
        return out;
    }

    private static JsonArray postRows(Call c, JsonObject out, List<Store.Post> all) {
        JsonArray rows = new JsonArray();
        for (Store.Post p : c.page(out, all)) {
            rows.add(Views.post(p));
        }
        return rows;
    }

    // ---- actor skills ---------------------------------------------------------------------

    private static JsonObject actorSkills(Call c) {
        c.role(Store.ACTOR);
        JsonObject o = new JsonObject();
        o.add("skills", Views.actorSkills(c.store, c.me()));
        return o;
    }

    /** Adds a skill by title: the system skill of that title, else the caller's own label. */
    private static JsonObject addCustomSkill(Call c) {
        Store.Profile p = c.role(Store.ACTOR);
        Store.User u = c.me();
        String title = c.need("skill", "请输入技能名称");
        if (title.length() > 10) {
            throw err(BAD_PARAM, "技能名称不能超过10个字");
        }
        Store.Skill s = c.store.skillByTitle(title);
        if (s == null) {
            for (Store.Skill x : c.store.skills.values()) {
                if (u.id.equals(x.ownerId) && x.title.equals(title)) {
                    s = x;
                }
            }
        }
        if (s != null && p.skillIds.contains(s.id)) {
            throw err(CONFLICT, "已添加该技能");
        }
        if (p.skillIds.size() >= MAX_SKILLS) {
            throw err(CONFLICT, "最多添加" + MAX_SKILLS + "个技能");
        }
        if (s == null) {
            s = new Store.Skill();
            s.id = c.store.newId("skill");
            s.title = title;
            s.icon = "";
            s.parentId = "0";
            s.ownerId = u.id;
            c.store.skills.put(s.id, s);
        }
        p.skillIds.add(s.id);
        JsonObject o = new JsonObject();
        o.add("skill", Views.label(s, false));
        return o;
    }

    /** Replaces the caller's skills with exactly the given ids. */
    private static JsonObject saveSkills(Call c) {
        Store.Profile p = c.role(Store.ACTOR);
        Store.User u = c.me();
        List<String> ids = new ArrayList<>();
        for (String part : c.str("skill_ids").split(",")) {
            String id = part.trim();
            if (id.isEmpty() || ids.contains(id)) {
                continue;
            }
            Store.Skill s = c.store.skills.get(id);
            if (s == null || (s.ownerId != null && !s.ownerId.equals(u.id))) {
                throw err(BAD_PARAM, "技能不存在");
            }
            ids.add(id);
        }
        if (ids.size() > MAX_SKILLS) {
            throw err(BAD_PARAM, "最多添加" + MAX_SKILLS + "个技能");
        }
        p.skillIds.clear();
        p.skillIds.addAll(ids);
        return new JsonObject();
    }

    // ---- actors ---------------------------------------------------------------------------

    /** True when the actor has the skill, one of its children or its parent group. */
    private static boolean hasSkill(Store store, Store.Profile p, String skillId) {
        Store.Skill wanted = store.skills.get(skillId);
        for (String id : p.skillIds) {
            Store.Skill s = store.skills.get(id);
            if (s == null) {
                continue;
            }
            if (s.id.equals(skillId) || skillId.equals(s.parentId)
                    || (wanted != null && s.id.equals(wanted.parentId))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject actorList(Call c) {
        c.me();
        String skillId = c.str("skill_id");
        List<Store.User> all = new ArrayList<>();
        for (Store.User u : withRole(c.store, Store.ACTOR)) {
            if (skillId.isEmpty() || hasSkill(c.store, u.profiles.get(Store.ACTOR), skillId)) {
                all.add(u);
            }
        }
        JsonObject o = new JsonObject();
        JsonArray rows = new JsonArray();
        for (Store.User u : c.page(o, all)) {
            rows.add(Views.actor(c.store, u));
        }
        o.add("actors", rows);
        JsonArray groups = new JsonArray();
        for (Store.Skill g : c.store.skillGroups) {
            groups.add(Views.label(g, true));
        }
        o.add("skills", groups);
        return o;
    }

    private static JsonObject actorDetail(Call c) {
        c.me();
        Store.User u = registered(c, "actor_id", Store.ACTOR, "艺人不存在");
        JsonObject o = new JsonObject();
        o.add("status", postRows(c, o, posts(c.store, u, Store.ACTOR)));
        o.add("actor", Views.actor(c.store, u));
        return o;
    }

    // ---- posts ----------------------------------------------------------------------------

    /** A status post as actor or star: text, up to 9 images (JSON array of URLs) or one video. */
    private static JsonObject publish(Call c, int role) {
        c.role(role);
        Store.User u = c.me();
        String text = c.str("content");
        List<String> images = c.jsonList("images");
        String video = c.str("video");
        if (text.isEmpty() && images.isEmpty() && video.isEmpty()) {
            throw err(BAD_PARAM, "请输入内容或添加图片、视频");
        }
        if (!images.isEmpty() && !video.isEmpty()) {
            throw err(BAD_PARAM, "图片和视频不能同时发布");
        }
        if (images.size() > MAX_IMAGES) {
            throw err(BAD_PARAM, "最多发布" + MAX_IMAGES + "张图片");
        }
        Store.Post p = new Store.Post();
        p.id = c.store.newId("post");
        p.userId = u.id;
        p.role = role;
        p.text = text;
        p.images = Store.stringArray(images).toString();
        p.video = video;
        p.time = c.store.now();
        c.store.posts.put(p.id, p);
        JsonObject o = new JsonObject();
        o.add("status", Views.post(p));
        return o;
    }

    private static JsonObject deletePost(Call c, int role) {
        Store.User u = c.me();
        String id = c.need("queue_status_id", "缺少动态编号");
        Store.Post p = c.store.posts.get(id);
        if (p == null || p.role != role) {
            throw err(NOT_FOUND, "动态不存在");
        }
        if (!p.userId.equals(u.id)) {
            throw err(FORBIDDEN, "只能删除自己的动态");
        }
        c.store.posts.remove(id);
        return new JsonObject();
    }

    // ---- stars ----------------------------------------------------------------------------

    /** Stars by running fans, then newest registration. */
    static List<Store.User> starsByFans(Store store) {
        List<Store.User> all = withRole(store, Store.STAR);
        all.sort(Comparator.comparingInt((Store.User u) -> store.fansCount(u.id)).reversed());
        return all;
    }

    private static JsonObject starList(Call c) {
        c.me();
        return c.paged("stars", starsByFans(c.store), u -> Views.star(c.store, u));
    }

    private static JsonObject starDetail(Call c) {
        c.me();
        Store.User u = registered(c, "star_id", Store.STAR, "网红不存在");
        JsonObject o = new JsonObject();
        o.add("status", postRows(c, o, posts(c.store, u, Store.STAR)));
        o.add("star", Views.star(c.store, u));
        return o;
    }

    /**
     * Follows (subscribes to) a star, or renews the subscription: always an order for one period.
     * The follow is created or extended only when the order is paid (Store.markPaid).
     */
    private static JsonObject favorite(Call c) {
        Store.User me = c.me();
        Store.User star = registered(c, "star_id", Store.STAR, "网红不存在");
        if (star.id.equals(me.id)) {
            throw err(FORBIDDEN, "不能关注自己");
        }
        Store.Order order = c.store.newOrder(me, "favorite", star.id, c.store.payLong("favorite_fee"));
        return Views.pay(c.store, order);
    }

    private static JsonObject favoriteList(Call c) {
        Store.User me = c.me();
        List<Store.Favorite> all = new ArrayList<>();
        for (Store.Favorite f : c.store.favorites.values()) {
            if (f.fanId.equals(me.id)) {
                all.add(f);
            }
        }
        all.sort(Comparator.comparingLong((Store.Favorite f) -> f.attention).reversed());
        JsonObject o = new JsonObject();
        JsonArray rows = new JsonArray();
        for (Store.Favorite f : c.page(o, all)) {
            JsonObject row = Views.star(c.store, c.store.users.get(f.starId));
            row.addProperty("favorite_id", f.id);
            row.addProperty("favorite_attention_time", f.attention);
            row.addProperty("favorite_end_time", f.end);
            rows.add(row);
        }
        o.add("stars", rows);
        return o;
    }

    /** Users who have subscribed (paid at least once) to the caller's star profile. */
    private static JsonObject attentionList(Call c) {
        c.role(Store.STAR);
        Store.User me = c.me();
        List<Store.Favorite> all = new ArrayList<>();
        for (Store.Favorite f : c.store.favorites.values()) {
            if (f.starId.equals(me.id)) {
                all.add(f);
            }
        }
        all.sort(Comparator.comparingLong((Store.Favorite f) -> f.attention).reversed());
        JsonObject o = new JsonObject();
        JsonArray rows = new JsonArray();
        for (Store.Favorite f : c.page(o, all)) {
            Store.User fan = c.store.users.get(f.fanId);
            JsonObject row = new JsonObject();
            row.addProperty("fans_relation_id", f.id);
            row.addProperty("star_user_id", f.starId);
            row.addProperty("fans_user_id", fan.id);
            row.addProperty("fans_user_name", Views.nickname(fan, fan.role));
            row.addProperty("fans_user_avatar", Views.avatar(fan, fan.role));
            row.addProperty("fans_attention_time", f.attention);
            row.addProperty("fans_due_time", f.end);
            rows.add(row);
        }
        o.add("fans_List", rows);
        return o;
    }

    // ---- merchants ------------------------------------------------------------------------

    private static JsonObject merchantList(Call c) {
        c.me();
        return c.paged("merchants", withRole(c.store, Store.MERCHANT), u -> Views.merchant(c.store, u));
    }

    /** Profile, comments the merchant received, and its published activities that have not ended. */
    private static JsonObject merchantDetail(Call c) {
        c.me();
        Store.User u = registered(c, "merchant_id", Store.MERCHANT, "商家不存在");
        JsonObject m = Views.merchant(c.store, u);
        List<Store.Comment> comments = new ArrayList<>();
        for (Store.Comment cm : c.store.comments.values()) {
            if (cm.toId.equals(u.id) && cm.toRole == Store.MERCHANT) {
                comments.add(cm);
            }
        }
        comments.sort(Comparator.comparingLong((Store.Comment cm) -> cm.time).reversed());
        JsonArray cs = new JsonArray();
        for (Store.Comment cm : comments) {
            cs.add(Views.comment(c.store, cm));
        }
        m.add("merchant_comments", cs);
        List<Store.Activity> current = new ArrayList<>();
        long now = c.store.now();
        for (Store.Activity a : c.store.activities.values()) {
            if (a.merchantId.equals(u.id) && a.paid && !a.cancelled && a.end > now) {
                current.add(a);
            }
        }
        current.sort(Comparator.comparingLong((Store.Activity a) -> a.start));
        JsonArray as = new JsonArray();
        for (Store.Activity a : current) {
            as.add(Views.activity(c.store, a));
        }
        m.add("current_activities", as);
        JsonObject o = new JsonObject();
        o.add("merchant", m);
        return o;
    }
}
