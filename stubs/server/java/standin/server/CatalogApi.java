// Stand-in for the shared content of the app's backend (http://api.app.example/Api/index): methods
// index/index, search/search, ad/click, skill/skills, district/list, districtmanager/*, announce/*,
// redpacket/* and penguinpool/*.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.Api.Call;
import standin.server.Api.Handler;

import static standin.server.Api.BAD_PARAM;
import static standin.server.Api.CONFLICT;
import static standin.server.Api.FORBIDDEN;
import static standin.server.Api.NOT_FOUND;
import static standin.server.Api.err;

/** Home page, search, reference data, announcements, red packets and the penguin pool. */
final class CatalogApi {

    private static final int HOME_ACTIVITIES = 10;

    private CatalogApi() {
    }

    static void register(Map<String, Handler> m) {
        m.put("index/index", CatalogApi::index);
        m.put("search/search", CatalogApi::search);
        m.put("ad/click", CatalogApi::adClick);
        m.put("skill/skills", CatalogApi::skills);
        m.put("district/list", CatalogApi::districts);
        m.put("districtmanager/proxyarea", c -> proxies(c, true));
        m.put("districtmanager/unproxyarea", c -> proxies(c, false));

        m.put("announce/types", CatalogApi::announceTypes);
        m.put("announce/list", CatalogApi::announceList);
        m.put("announce/detail", CatalogApi::announceDetail);
        m.put("announce/publish", CatalogApi::announcePublish);

        m.put("redpacket/list", CatalogApi::redPacketList);
        m.put("redpacket/info", CatalogApi::redPacketInfo);
        m.put("redpacket/cashout", CatalogApi::cashout);

        m.put("penguinpool/list", CatalogApi::poolList);
        m.put("penguinpool/detail", CatalogApi::poolDetail);
        m.put("penguinpool/support", CatalogApi::support);
    }

    // ---- home, search, ads ----------------------------------------------------------------

    /** Featured star (most running fans), categories, banners and the newest recruiting activities. */
    private static JsonObject index(Call c) {
        Store s = c.store;
        JsonObject o = new JsonObject();
        List<Store.User> stars = PeopleApi.starsByFans(s);
        o.add("star", stars.isEmpty() ? JsonNull.INSTANCE : Views.star(s, stars.get(0)));
        JsonArray cats = new JsonArray();
        for (Store.Category cat : s.categories) {
            JsonObject x = new JsonObject();
            x.addProperty("category_id", cat.id);
            x.addProperty("category_title", cat.title);
            x.addProperty("category_image", cat.image);
            x.addProperty("category_scheme", cat.scheme);
            cats.add(x);
        }
        o.add("categories", cats);
        JsonArray banners = new JsonArray();
        for (Store.Banner b : s.banners.values()) {
            JsonObject x = new JsonObject();
            x.addProperty("banner_id", b.id);
            x.addProperty("banner_title", b.title);
            x.addProperty("banner_image", b.image);
            x.addProperty("banner_scheme", b.scheme);
            banners.add(x);
        }
        o.add("banners", banners);
        JsonArray acts = new JsonArray();
        List<Store.Activity> rec = EventApi.recruiting(s);
        for (Store.Activity a : rec.subList(0, Math.min(HOME_ACTIVITIES, rec.size()))) {
            acts.add(Views.activity(s, a));
        }
        o.add("acivities", acts);
        return o;
    }

    /** Recruiting activities whose title, place, job titles or merchant name contain the key. */
    private static JsonObject search(Call c) {
        c.me();
        String key = c.str("key").toLowerCase(Locale.ROOT);
        List<Store.Activity> all = new ArrayList<>();
        for (Store.Activity a : EventApi.recruiting(c.store)) {
            StringBuilder text = new StringBuilder();
            text.append(a.title).append('\n').append(a.address).append('\n')
                    .append(c.store.provinceCity(a.provinceId, a.cityId)).append('\n')
                    .append(Views.nickname(c.store.users.get(a.merchantId), Store.MERCHANT));
            for (String jid : a.jobIds) {
                text.append('\n').append(c.store.jobs.get(jid).title);
            }
            if (text.toString().toLowerCase(Locale.ROOT).contains(key)) {
                all.add(a);
            }
        }
        JsonObject o = new JsonObject();
        o.add("activities", EventApi.activityRows(c, o, all));
        return o;
    }

    private static JsonObject adClick(Call c) {
        Store.Banner b = c.store.banners.get(c.need("ad_id", "缺少广告编号"));
        if (b == null) {
            throw err(NOT_FOUND, "广告不存在");
        }
        b.clicks++;
        JsonObject o = new JsonObject();
        o.addProperty("clicks", b.clicks);
        return o;
    }

    // ---- reference data -------------------------------------------------------------------

    private static JsonObject skills(Call c) {
        JsonArray a = new JsonArray();
        for (Store.Skill g : c.store.skillGroups) {
            a.add(Views.label(g, true));
        }
        JsonObject o = new JsonObject();
        o.add("skills", a);
        return o;
    }

    private static JsonObject districts(Call c) {
        JsonArray a = new JsonArray();
        for (Store.District p : c.store.provinces) {
            a.add(Views.area(p, null));
        }
        JsonObject o = new JsonObject();
        o.add("districts", a);
        return o;
    }

    /** Cities of a province with (proxied) or without (unproxied) a district manager. */
    private static JsonObject proxies(Call c, boolean proxied) {
        c.me();
        Store.District prov = c.store.districts.get(c.need("province_id", "请选择省份"));
        if (prov == null || !"0".equals(prov.parentId)) {
            throw err(NOT_FOUND, "省份不存在");
        }
        JsonArray rows = new JsonArray();
        for (Store.District city : prov.childs) {
            Store.Manager found = null;
            for (Store.Manager m : c.store.managers) {
                if (m.districtId.equals(city.id)) {
                    found = m;
                }
            }
            if ((found != null) == proxied) {
                rows.add(Views.proxy(city, found));
            }
        }
        JsonObject o = new JsonObject();
        o.add("managers", rows);
        return o;
    }

    // ---- announcements --------------------------------------------------------------------

    private static JsonObject announceTypes(Call c) {
        c.me();
        JsonArray a = new JsonArray();
        for (Store.AnnounceType t : c.store.announceTypes.values()) {
            a.add(Views.announceType(t));
        }
        JsonObject o = new JsonObject();
        o.add("types", a);
        return o;
    }

    private static JsonObject announceList(Call c) {
        c.me();
        long now = c.store.now();
        List<Store.Announce> all = new ArrayList<>();
        for (Store.Announce a : c.store.announces.values()) {
            if (a.live && a.due > now) {
                all.add(a);
            }
        }
        all.sort(Comparator.comparingLong((Store.Announce a) -> a.created).reversed()
                .thenComparing((Store.Announce a) -> Integer.parseInt(a.id), Comparator.reverseOrder()));
        return c.paged("announces", all, a -> Views.announce(c.store, a));
    }

    /** A live announcement (or the caller's own); each view by someone else counts. */
    private static JsonObject announceDetail(Call c) {
        Store.User me = c.me();
        Store.Announce a = c.store.announces.get(c.need("announce_id", "缺少通告编号"));
        if (a == null || (!a.live && !a.userId.equals(me.id))) {
            throw err(NOT_FOUND, "通告不存在");
        }
        if (!a.userId.equals(me.id)) {
            a.views++;
        }
        JsonObject o = new JsonObject();
        o.add("announce", Views.announce(c.store, a));
        return o;
    }

    /**
     * Publishes an announcement of a fee type. The chosen red packets pay part of the fee and are
     * used up; what is left is a WeChat order, and the announcement goes live once it is paid.
     */
    private static JsonObject announcePublish(Call c) {
        Store.User me = c.me();
        String title = c.need("title", "请填写通告标题");
        if (title.length() > 30) {
            throw err(BAD_PARAM, "标题不能超过30个字");
        }
        String content = c.need("content", "请填写通告内容");
        if (content.length() < 10) {
            throw err(BAD_PARAM, "内容不可少于10个字");
        }
        Store.AnnounceType t = c.store.announceTypes.get(c.need("type_id", "请选择通告类型"));
        if (t == null) {
            throw err(NOT_FOUND, "通告类型不存在");
        }
        List<Store.RedPacket> packets = new ArrayList<>();
        for (String id : c.jsonList("packet_ids")) {
            Store.RedPacket p = c.store.redPackets.get(id);
            if (p == null || !p.userId.equals(me.id)) {
                throw err(FORBIDDEN, "红包不可用");
            }
            if (p.used || p.cashed) {
                throw err(CONFLICT, "红包已使用");
            }
            if (!packets.contains(p)) {
                packets.add(p);
            }
        }
        long due = t.feeCents;
        for (Store.RedPacket p : packets) {
            due -= p.feeCents;
            p.used = true;
        }
        due = Math.max(0, due);
        Store.Announce a = new Store.Announce();
        a.id = c.store.newId("announce");
        a.userId = me.id;
        a.typeId = t.id;
        a.title = title;
        a.content = content;
        a.feeCents = t.feeCents;
        a.created = c.store.now();
        c.store.announces.put(a.id, a);
        Store.Order order = null;
        if (due > 0) {
            order = c.store.newOrder(me, "announce", a.id, due);
            a.orderId = order.id;
        } else {
            a.live = true;
            a.due = a.created + 86400L * t.days;
        }
        JsonObject o = Views.pay(c.store, order);
        o.addProperty("announce_id", a.id);
        return o;
    }

    // ---- red packets ----------------------------------------------------------------------

    /** The caller's packets that are neither used for an announcement nor cashed out, oldest first. */
    private static List<Store.RedPacket> available(Call c) {
        Store.User me = c.me();
        List<Store.RedPacket> out = new ArrayList<>();
        for (Store.RedPacket p : c.store.redPackets.values()) {
            if (p.userId.equals(me.id) && !p.used && !p.cashed) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject redPacketList(Call c) {
        JsonArray rows = new JsonArray();
        for (Store.RedPacket p : available(c)) {
            rows.add(Views.redPacket(p));
        }
        JsonObject o = new JsonObject();
        o.add("redpackets", rows);
        return o;
    }

    /** redpacket_count = packets ever received; cashout_chance = packets that can still be cashed. */
    private static JsonObject redPacketInfo(Call c) {
        Store.User me = c.me();
        int count = 0;
        for (Store.RedPacket p : c.store.redPackets.values()) {
            if (p.userId.equals(me.id)) {
                count++;
            }
        }
        long fee = 0;
        List<Store.RedPacket> avail = available(c);
        for (Store.RedPacket p : avail) {
            fee += p.feeCents;
        }
        JsonObject o = new JsonObject();
        o.addProperty("redpacket_count", count);
        o.addProperty("cashout_chance", avail.size());
        o.addProperty("redpacket_fee", String.valueOf(fee));
        return o;
    }

    /** Cashes out `count` available packets (oldest first); count is a whole number of packets. */
    private static JsonObject cashout(Call c) {
        String raw = c.need("count", "请输入提现数量");
        double d;
        try {
            d = Double.parseDouble(raw);
        } catch (NumberFormatException e) {
            throw err(BAD_PARAM, "提现数量必须为正整数");
        }
        if (d <= 0 || d != Math.floor(d)) {
            throw err(BAD_PARAM, "提现数量必须为正整数");
        }
        int count = (int) d;
        List<Store.RedPacket> avail = available(c);
        if (count > avail.size()) {
            throw err(CONFLICT, "可提现次数不足");
        }
        long fee = 0;
        for (Store.RedPacket p : avail.subList(0, count)) {
            p.cashed = true;
            fee += p.feeCents;
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.addProperty("cashout_fee", String.valueOf(fee));
        return o;
    }

    // ---- penguin pool ---------------------------------------------------------------------

    private static Store.Pool pool(Call c) {
        Store.Pool p = c.store.pools.get(c.need("pool_id", "缺少编号"));
        if (p == null) {
            throw err(NOT_FOUND, "纠纷不存在");
        }
        c.store.settle(c.store.disputes.get(p.applyId));
        return p;
    }

    /** Open votes, most recently active first. */
    private static JsonObject poolList(Call c) {
        c.me();
        List<Store.Pool> all = new ArrayList<>();
        for (Store.Pool p : c.store.pools.values()) {
            c.store.settle(c.store.disputes.get(p.applyId));
            if (!p.closed) {
                all.add(p);
            }
        }
        all.sort(Comparator.comparingLong((Store.Pool p) -> p.updated).reversed()
                .thenComparing((Store.Pool p) -> Integer.parseInt(p.id), Comparator.reverseOrder()));
        return c.paged("pools", all, p -> Views.pool(c.store, p));
    }

    private static JsonObject poolDetail(Call c) {
        c.me();
        JsonObject o = new JsonObject();
        o.add("pool", Views.pool(c.store, pool(c)));
        return o;
    }

    /** One vote per user while the vote is open: 1 backs the merchant, 2 the actor. Parties cannot vote. */
    private static JsonObject support(Call c) {
        Store.User me = c.me();
        Store.Pool p = pool(c);
        int side = c.intParam("support_type", 1);
        if (side != 1 && side != 2) {
            throw err(BAD_PARAM, "投票参数错误");
        }
        if (p.closed) {
            throw err(CONFLICT, "投票已结束");
        }
        Store.Dispute d = c.store.disputes.get(p.applyId);
        if (me.id.equals(d.fromId) || me.id.equals(d.toId)) {
            throw err(FORBIDDEN, "纠纷当事人不能投票");
        }
        if (p.votes.containsKey(me.id)) {
            throw err(CONFLICT, "已投票");
        }
        p.votes.put(me.id, side);
        p.updated = c.store.now();
        JsonObject o = new JsonObject();
        o.addProperty("support_count", c.store.support(p, side));
        return o;
    }
}
