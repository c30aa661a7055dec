// Stand-in for the reply shapes of the app's backend (http://api.app.example/Api/index): renders the
// in-memory entities with the JSON keys the client's beans read (UserBean, ArtistBean, JobBean, ...).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** JSON views of the store's entities. Times are epoch seconds, money cents unless noted. */
final class Views {

    private Views() {
    }

    static String roleName(int role) {
        switch (role) {
            case Store.ACTOR:
                return "艺人";
            case Store.MERCHANT:
                return "商家";
            case Store.STAR:
                return "网红";
            default:
                return "游客";
        }
    }

    static String yuan(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    /** "YYYY-MM-DD" of epoch seconds in the JVM's zone. */
    static String date(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochSecond(seconds));
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    // ---- users and role profiles ----------------------------------------------------------

    /** The name and avatar a user shows in a role: the role profile's, else the account's. */
    static String nickname(Store.User u, int role) {
        Store.Profile p = u.profiles.get(role);
        return p != null && !nz(p.nickname).isEmpty() ? p.nickname : u.nickname;
    }

    static String avatar(Store.User u, int role) {
        Store.Profile p = u.profiles.get(role);
        return p != null && !nz(p.avatar).isEmpty() ? p.avatar : u.avatar;
    }

    static int gender(Store.User u, int role) {
        Store.Profile p = u.profiles.get(role);
        return p != null && (p.gender == 0 || p.gender == 1) ? p.gender : u.gender;
    }

    static String birthday(Store.User u, int role) {
        Store.Profile p = u.profiles.get(role);
        return p != null && !nz(p.birthday).isEmpty() ? p.birthday : u.birthday;
    }

    static String num(Store.User u, int role) {
        Store.Profile p = u.profiles.get(role);
        return p == null ? "" : p.num;
    }

    /** UserBean of the caller (user/profile): numbers of every role, rate and skills of the current one. */
    static JsonObject user(Store store, Store.User u) {
        int role = u.role;
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("user_nickname", nickname(u, role));
        o.addProperty("user_avatar", avatar(u, role));
        o.addProperty("user_gender", gender(u, role));
        o.addProperty("user_role_type", role);
        o.addProperty("user_actor_num", num(u, Store.ACTOR));
        o.addProperty("user_merchant_num", num(u, Store.MERCHANT));
        o.addProperty("user_star_num", num(u, Store.STAR));
        o.addProperty("user_rate", role == Store.TOURIST ? 0f : store.rate(u.id, role));
        Store.Profile p = u.profiles.get(role);
        o.addProperty("user_introduce", p != null ? p.introduce : u.introduce);
        o.addProperty("user_age", store.age(birthday(u, role)));
        o.add("user_skills", actorSkills(store, u));
        o.addProperty("user_phone", nz(u.mobile));
        o.addProperty("user_phone_verified", u.phoneVerified);
        o.addProperty("user_email", u.email);
        o.addProperty("user_birthday", birthday(u, role));
        return o;
    }

    /** A small UserBean of another user (employed actors of an activity). */
    static JsonObject userBrief(Store store, Store.User u, int role) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("user_nickname", nickname(u, role));
        o.addProperty("user_avatar", avatar(u, role));
        o.addProperty("user_gender", gender(u, role));
        o.addProperty("user_role_type", role);
        o.addProperty("user_age", store.age(birthday(u, role)));
        return o;
    }

    static JsonObject label(Store.Skill s, boolean withChilds) {
        JsonObject o = new JsonObject();
        o.addProperty("skill_id", s.id);
        o.addProperty("skill_title", s.title);
        o.addProperty("skill_icon", nz(s.icon));
        o.addProperty("skill_parent_id", s.parentId);
        JsonArray childs = new JsonArray();
        if (withChilds) {
            for (Store.Skill c : s.childs) {
                childs.add(label(c, false));
            }
        }
        o.add("skill_childs", childs);
        return o;
    }

    static JsonArray actorSkills(Store store, Store.User u) {
        JsonArray a = new JsonArray();
        Store.Profile p = u.profiles.get(Store.ACTOR);
        if (p != null) {
            for (String id : p.skillIds) {
                Store.Skill s = store.skills.get(id);
                if (s != null) {
                    a.add(label(s, false));
                }
            }
        }
        return a;
    }

    /** ArtistBean. */
    static JsonObject actor(Store store, Store.User u) {
        Store.Profile p = u.profiles.get(Store.ACTOR);
        JsonObject o = new JsonObject();
        o.addProperty("actor_id", u.id);
        o.addProperty("actor_user_id", u.id);
        o.addProperty("actor_num", p.num);
        o.addProperty("actor_nickname", nickname(u, Store.ACTOR));
        o.addProperty("actor_avatar", avatar(u, Store.ACTOR));
        o.addProperty("actor_gender", gender(u, Store.ACTOR));
        o.addProperty("actor_birthday", birthday(u, Store.ACTOR));
        o.addProperty("actor_age", String.valueOf(store.age(birthday(u, Store.ACTOR))));
        o.addProperty("actor_province_id", p.provinceId);
        o.addProperty("actor_city_id", p.cityId);
        o.addProperty("actor_province_city_string", store.provinceCity(p.provinceId, p.cityId));
        o.addProperty("actor_introduce", p.introduce);
        o.addProperty("actor_body_height", p.bodyHeight);
        o.addProperty("actor_body_weight", p.bodyWeight);
        o.addProperty("actor_profession", p.profession);
        o.addProperty("actor_specialty", p.specialty);
        o.addProperty("actor_interest", p.interest);
        o.addProperty("actor_rate", store.rate(u.id, Store.ACTOR));
        o.add("actor_skills", actorSkills(store, u));
        return o;
    }

    /** BusinessBean (list row; merchant/detail adds comments and current activities). */
    static JsonObject merchant(Store store, Store.User u) {
        Store.Profile p = u.profiles.get(Store.MERCHANT);
        int count = 0;
        for (Store.Activity a : store.activities.values()) {
            if (a.merchantId.equals(u.id) && a.paid) {
                count++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("merchant_id", u.id);
        o.addProperty("merchant_user_id", u.id);
        o.addProperty("merchant_num", p.num);
        o.addProperty("merchant_nickname", nickname(u, Store.MERCHANT));
        o.addProperty("merchant_avatar", avatar(u, Store.MERCHANT));
        o.addProperty("merchant_rate", store.rate(u.id, Store.MERCHANT));
        o.addProperty("merchant_province_city_string", store.provinceCity(p.provinceId, p.cityId));
        o.addProperty("merchant_activity_count", String.valueOf(count));
        o.addProperty("merchant_introduce", p.introduce);
        o.addProperty("merchant_remark", p.remark);
        return o;
    }

    /** NetworkerBean / HomeNetworkerBean, with the newest post as star_status_newest. */
    static JsonObject star(Store store, Store.User u) {
        Store.Profile p = u.profiles.get(Store.STAR);
        JsonObject o = new JsonObject();
        o.addProperty("star_id", u.id);
        o.addProperty("star_user_id", u.id);
        o.addProperty("star_num", p.num);
        o.addProperty("star_nickname", nickname(u, Store.STAR));
        o.addProperty("star_avatar", avatar(u, Store.STAR));
        o.addProperty("star_gender", String.valueOf(gender(u, Store.STAR)));
        o.addProperty("star_birthday", birthday(u, Store.STAR));
        o.addProperty("star_age", String.valueOf(store.age(birthday(u, Store.STAR))));
        o.addProperty("star_fans_count", String.valueOf(store.fansCount(u.id)));
        o.addProperty("star_province_id", p.provinceId);
        o.addProperty("star_city_id", p.cityId);
        o.addProperty("star_province_city_string", store.provinceCity(p.provinceId, p.cityId));
        o.addProperty("star_body_height", p.bodyHeight);
        o.addProperty("star_body_weight", p.bodyWeight);
        o.addProperty("star_bwh", p.bwh);
        o.addProperty("star_profession", p.profession);
        o.addProperty("star_interest", p.interest);
        Store.Post newest = null;
        for (Store.Post post : store.posts.values()) {
            if (post.userId.equals(u.id) && post.role == Store.STAR
                    && (newest == null || post.time >= newest.time)) {
                newest = post;
            }
        }
        if (newest == null) {
            o.add("star_status_newest", JsonNull.INSTANCE);
        } else {
            JsonObject s = new JsonObject();
            s.addProperty("status_id", newest.id);
            s.addProperty("status_u_id", newest.userId);
            s.addProperty("status_text", newest.text);
            s.addProperty("status_imgs", newest.images);
            s.addProperty("status_video", newest.video);
            s.addProperty("status_time", newest.time);
            s.addProperty("status_is_fee", "0");
            o.add("star_status_newest", s);
        }
        return o;
    }

    /** ArtistTrendBean / NetworkerTrendBean. */
    static JsonObject post(Store.Post p) {
        JsonObject o = new JsonObject();
        o.addProperty("queue_status_id", p.id);
        o.addProperty("queue_status_user_id", p.userId);
        o.addProperty("queue_status_text", p.text);
        o.addProperty("queue_status_images", p.images);
        o.addProperty("queue_status_video", p.video);
        o.addProperty("queue_status_time", p.time);
        return o;
    }

    // ---- activities -----------------------------------------------------------------------

    static JsonObject job(Store store, Store.Job j) {
        Store.Skill s = store.skills.get(j.skillId);
        JsonObject o = new JsonObject();
        o.addProperty("job_id", j.id);
        o.addProperty("skill_id", j.skillId);
        o.addProperty("job_skill_id", j.skillId);
        o.addProperty("job_title", j.title);
        o.addProperty("job_num", String.valueOf(j.num));
        o.addProperty("job_employ_num", String.valueOf(j.employed));
        o.addProperty("job_price", String.valueOf(j.priceCents));
        o.addProperty("job_description", j.description);
        o.addProperty("job_icon", s == null ? "" : nz(s.icon));
        return o;
    }

    /** The activity keys shared by AcivitiesBean, BusinessEventBean, ApplyBean, EventBean, disputes. */
    static void activityKeys(Store store, Store.Activity a, JsonObject o) {
        Store.User m = store.users.get(a.merchantId);
        Store.Profile mp = m.profiles.get(Store.MERCHANT);
        o.addProperty("merchant_id", m.id);
        o.addProperty("merchant_avatar", avatar(m, Store.MERCHANT));
        o.addProperty("merchant_nickname", nickname(m, Store.MERCHANT));
        o.addProperty("merchant_num", mp == null ? "" : mp.num);
        o.addProperty("merchant_phone", mp == null ? nz(m.mobile) : mp.phone);
        o.addProperty("merchant_activity_id", a.id);
        o.addProperty("merchant_activity_title", a.title);
        o.addProperty("merchant_activity_banner", a.banner);
        o.addProperty("merchant_activity_address", a.address);
        o.addProperty("merchant_activity_province_city_string", store.provinceCity(a.provinceId, a.cityId));
        o.addProperty("merchant_activity_start_time", a.start);
        o.addProperty("merchant_activity_end_time", a.end);
        o.addProperty("merchant_activity_contact_phone", mp == null ? nz(m.mobile) : mp.phone);
    }

    /** AcivitiesBean: activity with its jobs. */
    static JsonObject activity(Store store, Store.Activity a) {
        JsonObject o = new JsonObject();
        activityKeys(store, a, o);
        o.addProperty("merchant_activity_step", store.step(a));
        o.addProperty("merchant_activity_payment", a.paymentCents / 100.0);
        o.addProperty("merchant_activity_prepay", a.prepayCents / 100.0);
        JsonArray jobs = new JsonArray();
        for (String id : a.jobIds) {
            jobs.add(job(store, store.jobs.get(id)));
        }
        o.add("activity_jobs", jobs);
        return o;
    }

    /** BusinessEventBean: the merchant's own activity with its step, money and employed actors. */
    static JsonObject businessEvent(Store store, Store.Activity a) {
        JsonObject o = activity(store, a);
        Store.User m = store.users.get(a.merchantId);
        o.addProperty("merchant_rate", String.valueOf(store.rate(m.id, Store.MERCHANT)));
        JsonArray employed = new JsonArray();
        for (Store.Apply ap : store.applies.values()) {
            if (ap.activityId.equals(a.id) && ap.state == Store.APPLY_PASSED) {
                employed.add(userBrief(store, store.users.get(ap.actorId), Store.ACTOR));
            }
        }
        o.add("merchant_activity_employ_actors", employed);
        return o;
    }

    static String applyStatusString(int state) {
        switch (state) {
            case Store.APPLY_PASSED:
                return "已通过";
            case Store.APPLY_UNPAID:
                return "待支付定金";
            case Store.APPLY_PENDING:
                return "审核中";
            case Store.APPLY_REJECTED:
                return "未通过";
            case Store.APPLY_CANCELLED:
                return "已取消";
            default:
                return "";
        }
    }

    /** 1 in progress (activity not ended), 3 completed (ended), 2 not completed (cancelled). */
    static int passStatus(Store store, Store.Apply ap) {
        Store.Activity a = store.activities.get(ap.activityId);
        if (a.cancelled) {
            return 2;
        }
        return store.now() < a.end ? 1 : 3;
    }

    /** ApplyBean. In actor/myactivity rows apply_status_code is 3 (completed) or 2 (not completed). */
    static JsonObject apply(Store store, Store.Apply ap, boolean asActivity) {
        Store.Activity a = store.activities.get(ap.activityId);
        Store.Job j = store.jobs.get(ap.jobId);
        JsonObject o = new JsonObject();
        activityKeys(store, a, o);
        o.addProperty("apply_id", ap.id);
        o.addProperty("job_id", j.id);
        o.addProperty("job_title", j.title);
        o.addProperty("apply_job_title", j.title);
        o.addProperty("apply_merchant_nickname", o.get("merchant_nickname").getAsString());
        o.addProperty("apply_price", ap.priceCents);
        o.addProperty("apply_extra_price", ap.extraCents);
        o.addProperty("apply_extra_text", ap.extraText);
        o.addProperty("apply_content", ap.content);
        o.addProperty("apply_time", ap.time);
        int pass = ap.state == Store.APPLY_PASSED ? passStatus(store, ap) : 0;
        o.addProperty("apply_pass_status_code", pass);
        if (asActivity) {
            o.addProperty("apply_status_code", pass == 3 ? 3 : 2);
            o.addProperty("apply_status_string", pass == 3 ? "已完成" : pass == 1 ? "进行中" : "未完成");
        } else {
            o.addProperty("apply_status_code", ap.state);
            o.addProperty("apply_status_string", applyStatusString(ap.state));
        }
        return o;
    }

    /** EventBean (actor/myactivitydetail). */
    static JsonObject event(Store store, Store.Apply ap) {
        Store.Activity a = store.activities.get(ap.activityId);
        Store.Job j = store.jobs.get(ap.jobId);
        JsonObject o = new JsonObject();
        activityKeys(store, a, o);
        o.addProperty("merchant_activity_step", String.valueOf(store.step(a)));
        o.addProperty("merchant_activity_job_title", j.title);
        o.addProperty("merchant_activity_job_description", j.description);
        o.addProperty("apply_id", ap.id);
        o.addProperty("apply_price", ap.priceCents);
        o.addProperty("apply_content", ap.content);
        o.addProperty("apply_extra_price", String.valueOf(ap.extraCents));
        o.addProperty("apply_extra_text", ap.extraText);
        o.addProperty("apply_pass_status_code", passStatus(store, ap));
        return o;
    }

    /** ApplyArtistBean (activity/applylist). Prices are cents, like every other apply_price. */
    static JsonObject applyArtist(Store store, Store.Apply ap) {
        Store.User u = store.users.get(ap.actorId);
        Store.Job j = store.jobs.get(ap.jobId);
        JsonObject o = new JsonObject();
        o.addProperty("apply_id", ap.id);
        o.addProperty("actor_id", u.id);
        o.addProperty("actor_avatar", avatar(u, Store.ACTOR));
        o.addProperty("actor_nickname", nickname(u, Store.ACTOR));
        o.addProperty("actor_gender", gender(u, Store.ACTOR));
        o.addProperty("actor_age", String.valueOf(store.age(birthday(u, Store.ACTOR))));
        o.addProperty("job_id", j.id);
        o.addProperty("job_title", j.title);
        o.addProperty("job_description", j.description);
        o.addProperty("apply_price", ap.priceCents);
        o.addProperty("apply_extra_price", ap.extraCents);
        o.addProperty("apply_extra_text", ap.extraText);
        o.addProperty("apply_content", ap.content);
        o.addProperty("apply_time", ap.time);
        o.addProperty("apply_employ_step", ap.state == Store.APPLY_PASSED ? 1 : 0);
        // The merchant's contact button on an applicant row dials the applicant.
        Store.Profile up = u.profiles.get(Store.ACTOR);
        o.addProperty("merchant_activity_contact_phone", up == null || nz(up.phone).isEmpty() ? nz(u.mobile) : up.phone);
        return o;
    }

    /** EmployBean (activity/employlist): 6 = employed and paid, neither reviewed nor disputed. */
    static JsonObject employ(Store store, Store.Apply ap) {
        Store.User u = store.users.get(ap.actorId);
        Store.Job j = store.jobs.get(ap.jobId);
        Store.Dispute d = store.disputes.get(ap.id);
        int code;
        String text;
        if (d != null) {
            store.settle(d);
            code = 9;
            text = d.finished ? "纠纷已结束" : "纠纷中";
        } else if (ap.commented) {
            code = 8;
            text = "已评价";
        } else if (!ap.merchantPaid) {
            code = 7;
            text = "待支付";
        } else {
            code = 6;
            text = "已录用";
        }
        JsonObject o = new JsonObject();
        o.addProperty("apply_status_code", code);
        o.addProperty("apply_status_string", text);
        o.addProperty("apply_id", ap.id);
        o.addProperty("apply_job_title", j.title);
        o.addProperty("employ_id", ap.id);
        o.addProperty("employ_job_id", j.id);
        o.addProperty("employ_activity_id", ap.activityId);
        o.addProperty("employ_merchant_payed", ap.merchantPaid ? 1 : 0);
        o.addProperty("employ_actor_payed", ap.depositOrderId == null || store.orders.get(ap.depositOrderId).paid ? 1 : 0);
        o.addProperty("employ_is_dispute", d != null ? 1 : 0);
        o.addProperty("employ_apply_time", ap.time);
        o.addProperty("apply_time", ap.time);
        o.addProperty("apply_content", ap.content);
        o.addProperty("apply_price", ap.priceCents);
        o.addProperty("apply_extra_price", ap.extraCents);
        o.addProperty("apply_extra_text", ap.extraText);
        o.addProperty("apply_employ_step", 1);
        o.addProperty("employ_user_id", u.id);
        o.addProperty("employ_user_avatar", avatar(u, Store.ACTOR));
        o.addProperty("employ_user_nickname", nickname(u, Store.ACTOR));
        o.addProperty("employ_user_gender", gender(u, Store.ACTOR));
        o.addProperty("employ_user_phone", nz(u.mobile));
        o.addProperty("employ_user_birthday", birthday(u, Store.ACTOR));
        o.addProperty("employ_user_age", String.valueOf(store.age(birthday(u, Store.ACTOR))));
        return o;
    }

    /** ArtistScheduleBean. */
    static JsonObject schedule(Store store, Store.Activity a) {
        JsonObject o = new JsonObject();
        o.addProperty("merchant_activity_id", a.id);
        o.addProperty("merchant_activity_title", a.title);
        o.addProperty("merchant_activity_start_time", a.start);
        o.addProperty("merchant_activity_end_time", a.end);
        o.addProperty("merchant_activity_address", a.address);
        o.addProperty("merchant_activity_province_city_string", store.provinceCity(a.provinceId, a.cityId));
        return o;
    }

    /** DiscussBean: comment_user_* is the rated user, comment_from_user_* the author. */
    static JsonObject comment(Store store, Store.Comment c) {
        Store.User to = store.users.get(c.toId);
        Store.User from = store.users.get(c.fromId);
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", c.id);
        o.addProperty("comment_user_id", to.id);
        o.addProperty("comment_user_nickname", nickname(to, c.toRole));
        o.addProperty("comment_user_avatar", avatar(to, c.toRole));
        o.addProperty("comment_rate", c.rate);
        o.addProperty("comment_content", c.text);
        o.addProperty("comment", c.text);
        o.addProperty("comment_create_time", c.time);
        o.addProperty("comment_from_user_type", String.valueOf(c.fromRole));
        o.addProperty("comment_from_user_id", from.id);
        o.addProperty("comment_from_user_nickname", nickname(from, c.fromRole));
        o.addProperty("comment_from_user_avatar", avatar(from, c.fromRole));
        o.addProperty("merchant_activity_id", c.activityId);
        return o;
    }

    private static JsonObject party(Store.User u, int role, int support) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("user_avatar", avatar(u, role));
        o.addProperty("user_nickname", nickname(u, role));
        o.addProperty("user_support_count", support);
        return o;
    }

    /** DisputeBean (Artist/BusinessDisputeBean): from = merchant, to = actor. */
    static JsonObject dispute(Store store, Store.Dispute d) {
        store.settle(d);
        Store.Apply ap = store.applies.get(d.applyId);
        Store.Activity a = store.activities.get(ap.activityId);
        Store.Job j = store.jobs.get(ap.jobId);
        Store.Pool p = store.pools.get(d.poolId);
        Store.Skill s = store.skills.get(j.skillId);
        JsonObject o = new JsonObject();
        activityKeys(store, a, o);
        o.addProperty("apply_id", ap.id);
        o.addProperty("apply_price", ap.priceCents);
        o.addProperty("apply_extra_price", String.valueOf(ap.extraCents));
        o.addProperty("apply_skill_title", s == null ? j.title : s.title);
        o.addProperty("job_title", j.title);
        o.addProperty("dispute_content", d.content);
        o.addProperty("dispute_create_time", d.created);
        o.addProperty("dispute_end_time", d.end);
        o.addProperty("dispute_is_finished", d.finished ? 1 : 0);
        o.addProperty("dispute_result", d.finished ? d.result : "投票中");
        o.addProperty("pool_id", d.poolId);
        o.add("dispute_from_user", party(store.users.get(d.fromId), Store.MERCHANT, p == null ? 0 : store.support(p, 1)));
        o.add("dispute_to_user", party(store.users.get(d.toId), Store.ACTOR, p == null ? 0 : store.support(p, 2)));
        return o;
    }

    /** PoolBean; pool_fee is yuan. */
    static JsonObject pool(Store store, Store.Pool p) {
        Store.Dispute d = store.disputes.get(p.applyId);
        store.settle(d);
        Store.Apply ap = store.applies.get(p.applyId);
        Store.Activity a = store.activities.get(ap.activityId);
        Store.User from = store.users.get(d.fromId);
        Store.User to = store.users.get(d.toId);
        Store.Profile mp = from.profiles.get(Store.MERCHANT);
        JsonObject o = new JsonObject();
        o.addProperty("pool_id", p.id);
        o.addProperty("pool_title", a.title);
        o.addProperty("pool_images", "[]");
        o.addProperty("pool_description", d.content);
        o.addProperty("pool_create_time", p.created);
        o.addProperty("pool_update_time", p.updated);
        o.addProperty("pool_fee", (ap.priceCents + ap.extraCents) / 100.0);
        o.add("pool_from_user", party(from, Store.MERCHANT, store.support(p, 1)));
        o.add("pool_to_user", party(to, Store.ACTOR, store.support(p, 2)));
        o.addProperty("pool_from_user_type", String.valueOf(Store.MERCHANT));
        o.addProperty("pool_to_user_type", String.valueOf(Store.ACTOR));
        o.addProperty("pool_wechat", mp == null ? "" : mp.wechat);
        o.addProperty("pool_type", "1");
        o.addProperty("pool_address", a.address);
        o.addProperty("pool_province_city_string", store.provinceCity(a.provinceId, a.cityId));
        o.addProperty("pool_is_closed", p.closed ? 1 : 0);
        o.addProperty("pool_from_support_count", store.support(p, 1));
        o.addProperty("pool_to_support_count", store.support(p, 2));
        return o;
    }

    // ---- announcements, red packets, districts --------------------------------------------

    /** NoticeBean; announce_fee is cents. */
    static JsonObject announce(Store store, Store.Announce a) {
        Store.User u = store.users.get(a.userId);
        Store.AnnounceType t = store.announceTypes.get(a.typeId);
        JsonObject o = new JsonObject();
        o.addProperty("announce_id", a.id);
        o.addProperty("announce_title", a.title);
        o.addProperty("announce_content", a.content);
        o.addProperty("announce_fee", a.feeCents);
        o.addProperty("annnounce_view_count", String.valueOf(a.views));
        o.addProperty("announce_create_time", String.valueOf(a.created));
        o.addProperty("announce_due_time", a.due);
        o.addProperty("announce_user_id", u.id);
        o.addProperty("announce_user_avatar", avatar(u, u.role));
        o.addProperty("announce_user_nickname", nickname(u, u.role));
        o.addProperty("announce_type_id", t.id);
        o.addProperty("announce_type_title", t.title);
        return o;
    }

    static JsonObject announceType(Store.AnnounceType t) {
        JsonObject o = new JsonObject();
        o.addProperty("type_id", t.id);
        o.addProperty("type_title", t.title);
        o.addProperty("type_fee", String.valueOf(t.feeCents));
        o.addProperty("type_days", t.days);
        return o;
    }

    static JsonObject redPacket(Store.RedPacket p) {
        JsonObject o = new JsonObject();
        o.addProperty("redpacket_id", p.id);
        o.addProperty("redpacket_title", p.title);
        o.addProperty("redpacket_fee", String.valueOf(p.feeCents));
        o.addProperty("redpacket_user_id", p.userId);
        return o;
    }

    static JsonObject area(Store.District d, Store.District parent) {
        JsonObject o = new JsonObject();
        o.addProperty("district_id", d.id);
        o.addProperty("district_name", d.name);
        o.addProperty("district_parent_id", d.parentId);
        o.addProperty("district_parent_name", parent == null ? "" : parent.name);
        JsonArray childs = new JsonArray();
        for (Store.District c : d.childs) {
            childs.add(area(c, d));
        }
        o.add("district_childs", childs);
        return o;
    }

    /** ProxyBean of a city, with its manager when it has one. */
    static JsonObject proxy(Store.District city, Store.Manager m) {
        JsonObject o = new JsonObject();
        o.addProperty("proxy_id", m == null ? "" : m.id);
        o.addProperty("proxy_district", city.name);
        o.addProperty("proxy_ditrict_id", city.id);
        o.addProperty("proxy_district_id", city.id);
        o.addProperty("proxy_level", m == null ? "" : m.level);
        o.addProperty("proxy_manager_user_id", m == null ? "" : m.userId);
        o.addProperty("proxy_manager_user_name", m == null ? "" : m.name);
        o.addProperty("proxy_manager_user_phone", m == null ? "" : m.phone);
        return o;
    }

    /** PayResponse: payed 1 when nothing is due, else payed 0 with the WeChat pay fields. */
    static JsonObject pay(Store store, Store.Order o) {
        JsonObject out = new JsonObject();
        out.addProperty("result", 1);
        if (o == null) {
            out.addProperty("payed", 1);
            return out;
        }
        JsonObject pay = store.seedObject("pay");
        String appid = pay.get("appid").getAsString();
        String mch = pay.get("mch_id").getAsString();
        String ts = String.valueOf(o.created);
        String sign = Crypto.md5("appid=" + appid + "&noncestr=" + o.nonce + "&package=Sign=WXPay&partnerid=" + mch
                + "&prepayid=" + o.id + "&timestamp=" + ts + "&key=" + pay.get("key").getAsString())
                .toUpperCase(Locale.ROOT);
        JsonObject args = new JsonObject();
        args.addProperty("appid", appid);
        args.addProperty("mch_id", mch);
        // The prepay_id sent here is the store's own locally made order id. The real WeChat Pay
        // service issues prepay_id from its unified order API, so the WeChat client would not
        // accept this one for a real payment.
        args.addProperty("prepay_id", o.id);
        args.addProperty("nonce_str", o.nonce);
        args.addProperty("timestamp", ts);
        args.addProperty("pay_sign", sign);
        args.addProperty("pay_fee", yuan(o.amountCents));
        args.addProperty("order_id", o.id);
        out.addProperty("payed", o.paid ? 1 : 0);
        out.add("payargs", args);
        return out;
    }
}
