// Stand-in for the event part of the app's backend (http://api.app.example/Api/index): methods
// activity/* (publish, list, detail, cancel, applicants, pass, employed, comments, disputes), the
// actor's applications and schedule (actor/applyforactivity, myapply, cancelapply, myactivity,
// myactivitydetail, mydisputelist, calendar) and merchant/activitylist, mydisputelist, canceldispute.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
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

/** Activities, applications, employments, comments and disputes. */
final class EventApi {

    private EventApi() {
    }

    static void register(Map<String, Handler> m) {
        m.put("activity/list", EventApi::list);
        m.put("activity/detail", EventApi::detail);
        m.put("activity/publish", EventApi::publish);
        m.put("activity/cancelactivity", EventApi::cancel);
        m.put("activity/applylist", EventApi::applyList);
        m.put("activity/pass", EventApi::pass);
        m.put("activity/employlist", EventApi::employList);
        m.put("activity/comment", EventApi::comment);
        m.put("activity/commentlist", EventApi::commentList);
        m.put("activity/applydispute", EventApi::applyDispute);
        m.put("activity/disputedetail", EventApi::disputeDetail);

        m.put("actor/applyforactivity", EventApi::applyFor);
        m.put("actor/myapply", EventApi::myApply);
        m.put("actor/cancelapply", EventApi::cancelApply);
        m.put("actor/myactivity", EventApi::myActivity);
        m.put("actor/myactivitydetail", EventApi::myActivityDetail);
        m.put("actor/mydisputelist", EventApi::myDisputes);
        m.put("actor/calendar", EventApi::calendar);

        m.put("merchant/activitylist", EventApi::merchantActivities);
        m.put("merchant/mydisputelist", EventApi::myDisputes);
        m.put("merchant/canceldispute", EventApi::cancelDispute);
    }

    // ---- lookups --------------------------------------------------------------------------

    private static Store.Activity activity(Call c) {
        Store.Activity a = c.store.activities.get(c.need("activity_id", "缺少活动编号"));
        if (a == null) {
            throw err(NOT_FOUND, "活动不存在");
        }
        return a;
    }

    private static Store.Activity own(Call c) {
        Store.Activity a = activity(c);
        if (!a.merchantId.equals(c.me().id)) {
            throw err(FORBIDDEN, "只能操作自己发布的活动");
        }
        return a;
    }

    private static Store.Apply apply(Call c) {
        Store.Apply ap = c.store.applies.get(c.need("apply_id", "缺少申请编号"));
        if (ap == null) {
            throw err(NOT_FOUND, "申请不存在");
        }
        return ap;
    }

    /** Recruiting activities, newest first. */
    static List<Store.Activity> recruiting(Store store) {
        List<Store.Activity> out = new ArrayList<>();
        for (Store.Activity a : store.activities.values()) {
            if (store.recruiting(a)) {
                out.add(a);
            }
        }
        out.sort(newestActivity());
        return out;
    }

    static Comparator<Store.Activity> newestActivity() {
        return Comparator.comparingLong((Store.Activity a) -> a.created).reversed()
                .thenComparing((Store.Activity a) -> Integer.parseInt(a.id), Comparator.reverseOrder());
    }

    private static Comparator<Store.Apply> newestApply() {
        return Comparator.comparingLong((Store.Apply a) -> a.time).reversed()
                .thenComparing((Store.Apply a) -> Integer.parseInt(a.id), Comparator.reverseOrder());
    }

    static JsonArray activityRows(Call c, JsonObject out, List<Store.Activity> all) {
        JsonArray rows = new JsonArray();
        for (Store.Activity a : c.page(out, all)) {
            rows.add(Views.activity(c.store, a));
        }
        return rows;
    }

    // ---- activities -----------------------------------------------------------------------

    private static JsonObject list(Call c) {
        c.me();
        JsonObject o = new JsonObject();
        o.add("activities", activityRows(c, o, recruiting(c.store)));
        return o;
    }

    /** One activity with its jobs: public once paid, always for its merchant. */
    private static JsonObject detail(Call c) {
        Store.User me = c.me();
        Store.Activity a = activity(c);
        if (!a.paid && !a.merchantId.equals(me.id)) {
            throw err(NOT_FOUND, "活动不存在");
        }
        JsonObject o = new JsonObject();
        o.add("activity", Views.activity(c.store, a));
        return o;
    }

    /**
     * A merchant publishes an activity with its jobs (job_price in cents). The deposit (seed
     * percent of the total) must be paid before the activity recruits.
     */
    private static JsonObject publish(Call c) {
        c.role(Store.MERCHANT);
        Store.User me = c.me();
        String title = c.need("title", "请填写活动名称");
        String cityId = c.need("city_id", "请选择活动地区");
        Store.District city = c.store.districts.get(cityId);
        if (city == null || "0".equals(city.parentId)) {
            throw err(BAD_PARAM, "活动地区不存在");
        }
        String address = c.need("address", "请填写活动的详细地址");
        long start = c.longParam("start_time", 0);
        long end = c.longParam("end_time", 0);
        if (start <= 0) {
            throw err(BAD_PARAM, "请选择活动的开始时间");
        }
        if (end <= 0) {
            throw err(BAD_PARAM, "请选择活动的结束时间");
        }
        if (start <= c.store.now()) {
            throw err(BAD_PARAM, "开始时间必须晚于当前时间");
        }
        if (end <= start) {
            throw err(BAD_PARAM, "结束时间必须晚于开始时间");
        }
        JsonArray jobsJson;
        try {
            JsonElement e = JsonParser.parseString(c.need("jobs", "请添加需要的人员"));
            jobsJson = e.getAsJsonArray();
        } catch (RuntimeException e) {
            if (e instanceof Api.ApiError) {
                throw e;
            }
            throw err(BAD_PARAM, "人员信息格式错误");
        }
        if (jobsJson.size() == 0) {
            throw err(BAD_PARAM, "请添加需要的人员");
        }
        Store.Activity a = new Store.Activity();
        a.id = c.store.newId("activity");
        List<Store.Job> jobs = new ArrayList<>();
        long total = 0;
        for (JsonElement e : jobsJson) {
            if (!e.isJsonObject()) {
                throw err(BAD_PARAM, "人员信息格式错误");
            }
            JsonObject jo = e.getAsJsonObject();
            Store.Job j = new Store.Job();
            j.id = c.store.newId("job");
            j.activityId = a.id;
            j.skillId = Store.str(jo, "skill_id");
            Store.Skill s = j.skillId == null ? null : c.store.skills.get(j.skillId);
            if (s == null) {
                throw err(BAD_PARAM, "请选择艺人类型");
            }
            String jt = Store.str(jo, "job_title");
            j.title = jt == null || jt.trim().isEmpty() ? s.title : jt.trim();
            j.description = Views.nz(Store.str(jo, "job_description")).trim();
            try {
                j.num = (int) Double.parseDouble(Views.nz(Store.str(jo, "job_num")).trim());
                j.priceCents = Math.round(Double.parseDouble(Views.nz(Store.str(jo, "job_price")).trim()));
            } catch (NumberFormatException ex) {
                throw err(BAD_PARAM, "人数和价格必须是数字");
            }
            if (j.num <= 0) {
                throw err(BAD_PARAM, "所需人数必须大于0");
            }
            if (j.priceCents < 0) {
                throw err(BAD_PARAM, "价格不能为负数");
            }
            total += j.num * j.priceCents;
            jobs.add(j);
        }
        a.merchantId = me.id;
        a.title = title;
        a.address = address;
        a.provinceId = city.parentId;
        a.cityId = city.id;
        a.start = start;
        a.end = end;
        a.created = c.store.now();
        a.paymentCents = total;
        a.prepayCents = Math.round(total * c.store.payLong("activity_prepay_percent") / 100.0);
        for (Store.Job j : jobs) {
            c.store.jobs.put(j.id, j);
            a.jobIds.add(j.id);
        }
        c.store.activities.put(a.id, a);
        Store.Order order = null;
        if (a.prepayCents > 0) {
            order = c.store.newOrder(me, "activity", a.id, a.prepayCents);
            a.orderId = order.id;
        } else {
            a.paid = true;
        }
        JsonObject o = Views.pay(c.store, order);
        o.addProperty("activity_id", a.id);
        return o;
    }

    /** The merchant cancels an activity that has not ended; open applications are turned down. */
    private static JsonObject cancel(Call c) {
        Store.Activity a = own(c);
        if (a.cancelled) {
            throw err(CONFLICT, "活动已取消");
        }
        if (c.store.now() >= a.end) {
            throw err(CONFLICT, "活动已结束，不能取消");
        }
        a.cancelled = true;
        for (Store.Apply ap : c.store.applies.values()) {
            if (ap.activityId.equals(a.id)
                    && (ap.state == Store.APPLY_PENDING || ap.state == Store.APPLY_UNPAID)) {
                ap.state = Store.APPLY_REJECTED;
            }
        }
        return new JsonObject();
    }

    /** Applications to review (deposit paid) and the passed ones, newest first. */
    private static JsonObject applyList(Call c) {
        Store.Activity a = own(c);
        List<Store.Apply> all = new ArrayList<>();
        for (Store.Apply ap : c.store.applies.values()) {
            if (ap.activityId.equals(a.id)
                    && (ap.state == Store.APPLY_PENDING || ap.state == Store.APPLY_PASSED)) {
                all.add(ap);
            }
        }
        all.sort(newestApply());
        return c.paged("apply_actors", all, ap -> Views.applyArtist(c.store, ap));
    }

    /** The merchant hires an applicant: a seat is taken and the actor's fee becomes payable. */
    private static JsonObject pass(Call c) {
        Store.Activity a = own(c);
        Store.Apply ap = apply(c);
        if (!ap.activityId.equals(a.id)) {
            throw err(NOT_FOUND, "申请不存在");
        }
        if (a.cancelled) {
            throw err(CONFLICT, "活动已取消");
        }
        if (ap.state == Store.APPLY_PASSED) {
            throw err(CONFLICT, "已通过该申请");
        }
        if (ap.state != Store.APPLY_PENDING) {
            throw err(CONFLICT, "该申请不能通过");
        }
        Store.Job j = c.store.jobs.get(ap.jobId);
        if (j.num - j.employed <= 0) {
            throw err(CONFLICT, "该职位已招满");
        }
        ap.state = Store.APPLY_PASSED;
        ap.passTime = c.store.now();
        j.employed++;
        long fee = ap.priceCents + ap.extraCents;
        Store.Order order = null;
        if (fee > 0) {
            order = c.store.newOrder(c.me(), "employ", ap.id, fee);
            ap.employOrderId = order.id;
        } else {
            ap.merchantPaid = true;
        }
        return Views.pay(c.store, order);
    }

    private static JsonObject employList(Call c) {
        Store.Job j = c.store.jobs.get(c.need("job_id", "缺少职位编号"));
        if (j == null) {
            throw err(NOT_FOUND, "职位不存在");
        }
        Store.Activity a = c.store.activities.get(j.activityId);
        if (!a.merchantId.equals(c.me().id)) {
            throw err(FORBIDDEN, "只能查看自己发布的活动");
        }
        List<Store.Apply> all = new ArrayList<>();
        for (Store.Apply ap : c.store.applies.values()) {
            if (ap.jobId.equals(j.id) && ap.state == Store.APPLY_PASSED) {
                all.add(ap);
            }
        }
        all.sort(Comparator.comparingLong((Store.Apply ap) -> ap.passTime));
        return c.paged("employList", all, ap -> Views.employ(c.store, ap));
    }

    /** An employment whose fee the merchant paid; the caller must be that merchant. */
    private static Store.Apply paidEmployment(Call c, Store.Apply ap) {
        Store.Activity a = c.store.activities.get(ap.activityId);
        if (!a.merchantId.equals(c.me().id)) {
            throw err(FORBIDDEN, "只能操作自己活动的艺人");
        }
        if (ap.state != Store.APPLY_PASSED) {
            throw err(CONFLICT, "该艺人未被录用");
        }
        if (!ap.merchantPaid) {
            throw err(CONFLICT, "请先支付艺人费用");
        }
        return ap;
    }

    /** The merchant reviews an employed actor once (rate 1-10). */
    private static JsonObject comment(Call c) {
        Store.Activity a = activity(c);
        Store.Apply ap = apply(c);
        if (!ap.activityId.equals(a.id)) {
            throw err(NOT_FOUND, "申请不存在");
        }
        paidEmployment(c, ap);
        if (ap.commented) {
            throw err(CONFLICT, "已评价过该艺人");
        }
        String text = c.need("comment", "请填写评价内容");
        int rate = c.intParam("rate", 0);
        if (rate < 1 || rate > 10) {
            throw err(BAD_PARAM, "请选择评分");
        }
        Store.Comment cm = new Store.Comment();
        cm.id = c.store.newId("comment");
        cm.activityId = a.id;
        cm.applyId = ap.id;
        cm.fromId = a.merchantId;
        cm.fromRole = Store.MERCHANT;
        cm.toId = ap.actorId;
        cm.toRole = Store.ACTOR;
        cm.rate = rate;
        cm.text = text;
        cm.time = c.store.now();
        c.store.comments.put(cm.id, cm);
        ap.commented = true;
        return new JsonObject();
    }

    private static JsonObject commentList(Call c) {
        Store.User me = c.me();
        List<Store.Comment> all = new ArrayList<>();
        for (Store.Comment cm : c.store.comments.values()) {
            if (cm.toId.equals(me.id)) {
                all.add(cm);
            }
        }
        all.sort(Comparator.comparingLong((Store.Comment cm) -> cm.time).reversed()
                .thenComparing((Store.Comment cm) -> Integer.parseInt(cm.id), Comparator.reverseOrder()));
        return c.paged("comments", all, cm -> Views.comment(c.store, cm));
    }

    /** The merchant raises a dispute about an employed actor; it opens a penguin-pool vote. */
    private static JsonObject applyDispute(Call c) {
        Store.Apply ap = apply(c);
        paidEmployment(c, ap);
        String content = c.need("apply_content", "请填写纠纷内容");
        if (c.store.disputes.containsKey(ap.id)) {
            throw err(CONFLICT, "该艺人已有纠纷");
        }
        long now = c.store.now();
        Store.Dispute d = new Store.Dispute();
        d.applyId = ap.id;
        d.fromId = c.me().id;
        d.toId = ap.actorId;
        d.content = content;
        d.created = now;
        d.end = now + 86400L * c.store.seed.get("dispute_days").getAsInt();
        Store.Pool p = new Store.Pool();
        p.id = c.store.newId("pool");
        p.applyId = ap.id;
        p.created = now;
        p.updated = now;
        d.poolId = p.id;
        c.store.disputes.put(ap.id, d);
        c.store.pools.put(p.id, p);
        JsonObject o = new JsonObject();
        o.addProperty("pool_id", p.id);
        return o;
    }

    private static JsonObject disputeDetail(Call c) {
        c.me();
        Store.Dispute d = c.store.disputes.get(c.need("apply_id", "缺少申请编号"));
        if (d == null) {
            throw err(NOT_FOUND, "纠纷不存在");
        }
        JsonObject o = new JsonObject();
        o.add("dispute_detail", Views.dispute(c.store, d));
        return o;
    }

    // ---- the actor's side -----------------------------------------------------------------

    /**
     * An actor applies for a job of a recruiting activity. The application reaches the merchant
     * once its deposit (seed percent of the asked price, at least the seed minimum) is paid.
     */
    private static JsonObject applyFor(Call c) {
        c.role(Store.ACTOR);
        Store.User me = c.me();
        Store.Job j = c.store.jobs.get(c.need("job_id", "缺少职位编号"));
        if (j == null) {
            throw err(NOT_FOUND, "职位不存在");
        }
        Store.Activity a = c.store.activities.get(j.activityId);
        if (a.merchantId.equals(me.id)) {
            throw err(FORBIDDEN, "不能报名自己发布的活动");
        }
        if (!c.store.recruiting(a)) {
            throw err(CONFLICT, "该活动已停止招募");
        }
        if (j.num - j.employed <= 0) {
            throw err(CONFLICT, "该职位已招满");
        }
        for (Store.Apply x : c.store.applies.values()) {
            if (x.jobId.equals(j.id) && x.actorId.equals(me.id) && (x.state == Store.APPLY_UNPAID
                    || x.state == Store.APPLY_PENDING || x.state == Store.APPLY_PASSED)) {
                throw err(CONFLICT, "您已报名该职位");
            }
        }
        long price = c.longParam("apply_price", j.priceCents);
        long extra = c.longParam("apply_extra_price", 0);
        if (price < 0 || extra < 0) {
            throw err(BAD_PARAM, "价格不能为负数");
        }
        Store.Apply ap = new Store.Apply();
        ap.id = c.store.newId("apply");
        ap.jobId = j.id;
        ap.activityId = a.id;
        ap.actorId = me.id;
        ap.priceCents = price;
        ap.extraCents = extra;
        ap.extraText = c.str("apply_extra_text");
        ap.content = c.str("apply_content");
        ap.time = c.store.now();
        c.store.applies.put(ap.id, ap);
        long deposit = Math.max(c.store.payLong("apply_deposit_min"),
                Math.round(price * c.store.payLong("apply_deposit_percent") / 100.0));
        Store.Order order = null;
        if (deposit > 0) {
            ap.state = Store.APPLY_UNPAID;
            order = c.store.newOrder(me, "apply", ap.id, deposit);
            ap.depositOrderId = order.id;
        } else {
            ap.state = Store.APPLY_PENDING;
        }
        JsonObject o = Views.pay(c.store, order);
        o.addProperty("apply_id", ap.id);
        return o;
    }

    /** type 0 all, 1 passed, 2 applying (deposit due or in review), 3 turned down or cancelled. */
    private static JsonObject myApply(Call c) {
        Store.User me = c.me();
        int type = c.intParam("type", 0);
        List<Integer> states;
        switch (type) {
            case 1:
                states = Arrays.asList(Store.APPLY_PASSED);
                break;
            case 2:
                states = Arrays.asList(Store.APPLY_UNPAID, Store.APPLY_PENDING);
                break;
            case 3:
                states = Arrays.asList(Store.APPLY_REJECTED, Store.APPLY_CANCELLED);
                break;
            default:
                states = null;
                break;
        }
        List<Store.Apply> all = new ArrayList<>();
        for (Store.Apply ap : c.store.applies.values()) {
            if (ap.actorId.equals(me.id) && (states == null || states.contains(ap.state))) {
                all.add(ap);
            }
        }
        all.sort(newestApply());
        return c.paged("applys", all, ap -> Views.apply(c.store, ap, false));
    }

    private static JsonObject cancelApply(Call c) {
        Store.Apply ap = apply(c);
        if (!ap.actorId.equals(c.me().id)) {
            throw err(FORBIDDEN, "只能取消自己的申请");
        }
        if (ap.state != Store.APPLY_PENDING && ap.state != Store.APPLY_UNPAID) {
            throw err(CONFLICT, "当前状态不能取消申请");
        }
        ap.state = Store.APPLY_CANCELLED;
        return new JsonObject();
    }

    /** The caller's passed applications: type 1 not ended, 2 or 3 ended (or cancelled), 0 all. */
    private static JsonObject myActivity(Call c) {
        Store.User me = c.me();
        int type = c.intParam("type", 0);
        long now = c.store.now();
        List<Store.Apply> all = new ArrayList<>();
        for (Store.Apply ap : c.store.applies.values()) {
            if (!ap.actorId.equals(me.id) || ap.state != Store.APPLY_PASSED) {
                continue;
            }
            Store.Activity a = c.store.activities.get(ap.activityId);
            boolean over = a.cancelled || now >= a.end;
            if (type == 0 || (type == 1 && !over) || (type >= 2 && over)) {
                all.add(ap);
            }
        }
        all.sort(Comparator.comparingLong((Store.Apply ap) -> c.store.activities.get(ap.activityId).start).reversed());
        return c.paged("applys", all, ap -> Views.apply(c.store, ap, true));
    }

    private static JsonObject myActivityDetail(Call c) {
        Store.Apply ap = apply(c);
        if (!ap.actorId.equals(c.me().id)) {
            throw err(FORBIDDEN, "只能查看自己的活动");
        }
        JsonObject o = new JsonObject();
        o.add("activity", Views.event(c.store, ap));
        return o;
    }

    /** Disputes the caller is a party of (actor/mydisputelist and merchant/mydisputelist). */
    private static JsonObject myDisputes(Call c) {
        Store.User me = c.me();
        List<Store.Dispute> all = new ArrayList<>();
        for (Store.Dispute d : c.store.disputes.values()) {
            if (d.fromId.equals(me.id) || d.toId.equals(me.id)) {
                all.add(d);
            }
        }
        all.sort(Comparator.comparingLong((Store.Dispute d) -> d.created).reversed());
        return c.paged("disputes", all, d -> Views.dispute(c.store, d));
    }

    /** Activities the caller is hired for that overlap [starttime, endtime + 1 day). */
    private static JsonObject calendar(Call c) {
        Store.User me = c.me();
        long from = c.longParam("starttime", 0);
        long to = c.longParam("endtime", Long.MAX_VALUE / 2) + 86399;
        List<Store.Activity> all = new ArrayList<>();
        for (Store.Apply ap : c.store.applies.values()) {
            if (!ap.actorId.equals(me.id) || ap.state != Store.APPLY_PASSED) {
                continue;
            }
            Store.Activity a = c.store.activities.get(ap.activityId);
            if (!a.cancelled && a.start <= to && a.end >= from && !all.contains(a)) {
                all.add(a);
            }
        }
        all.sort(Comparator.comparingLong((Store.Activity a) -> a.start));
        JsonArray rows = new JsonArray();
        for (Store.Activity a : all) {
            rows.add(Views.schedule(c.store, a));
        }
        JsonObject o = new JsonObject();
        o.add("calendars", rows);
        return o;
    }

    // ---- the merchant's side --------------------------------------------------------------

    /** type 0 all, 1 publishing (steps 0, 2), 2 in progress (3, 4), 3 ended (1). */
    private static JsonObject merchantActivities(Call c) {
        c.role(Store.MERCHANT);
        Store.User me = c.me();
        int type = c.intParam("type", 0);
        List<Store.Activity> all = new ArrayList<>();
        for (Store.Activity a : c.store.activities.values()) {
            if (!a.merchantId.equals(me.id)) {
                continue;
            }
            int step = c.store.step(a);
            boolean in = type == 0
                    || (type == 1 && (step == 0 || step == 2))
                    || (type == 2 && (step == 3 || step == 4))
                    || (type == 3 && step == 1);
            if (in) {
                all.add(a);
            }
        }
        all.sort(newestActivity());
        JsonObject o = new JsonObject();
        JsonArray rows = new JsonArray();
        for (Store.Activity a : c.page(o, all)) {
            rows.add(Views.businessEvent(c.store, a));
        }
        o.add("activities", rows);
        o.add("merchant", Views.merchant(c.store, me));
        return o;
    }

    private static JsonObject cancelDispute(Call c) {
        Store.Dispute d = c.store.disputes.get(c.need("apply_id", "缺少申请编号"));
        if (d == null) {
            throw err(NOT_FOUND, "纠纷不存在");
        }
        if (!d.fromId.equals(c.me().id)) {
            throw err(FORBIDDEN, "只有发起人可以撤销纠纷");
        }
        c.store.settle(d);
        if (d.finished) {
            throw err(CONFLICT, "纠纷已结束");
        }
        d.finished = true;
        d.result = "已撤销";
        Store.Pool p = c.store.pools.get(d.poolId);
        p.closed = true;
        p.updated = c.store.now();
        return new JsonObject();
    }
}
