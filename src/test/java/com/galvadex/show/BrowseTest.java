/*
 * Drives the main screen's browsing tabs and the screens they open, under Robolectric, against the
 * test server. Each test first seeds data with protocol calls made as one or more users. It then
 * signs up a fresh viewer, starts MainActivity and waits for the loaded texts before tapping
 * anything. tab, tapRow and row reach tabs and rows the way a user does, and the idle after each
 * tap runs the work that tap posted, so that started() can see the next screen. The tests switch
 * users by setting the session before the next call.
 */
package com.galvadex.show;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.WebActivity;
import com.galvadex.show.activity.apply.ApplyActivity;
import com.galvadex.show.activity.area.AreaActivity;
import com.galvadex.show.activity.artist.ArtistActivity;
import com.galvadex.show.activity.business.BusinessActivity;
import com.galvadex.show.activity.business.BusinessDetailActivity;
import com.galvadex.show.activity.businessevent.BusinessEventDetailActivity;
import com.galvadex.show.activity.home.HomeResponse;
import com.galvadex.show.activity.invite.InviteActivity;
import com.galvadex.show.activity.job.JobActivity;
import com.galvadex.show.activity.job.JobDetailActivity;
import com.galvadex.show.activity.job.JobSearchActivity;
import com.galvadex.show.activity.networker.trend.NetworkerTrendActivity;
import com.galvadex.show.activity.notice.NoticeDetailActivity;
import com.galvadex.show.activity.pool.PoolDetailActivity;
import com.galvadex.show.activity.release.ReleaseActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.BusinessEventBean;
import com.google.gson.Gson;
import com.lib.core.widget.bottombar.BottomBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing: the home tab, searching activities, the penguin pool, announcements and networkers.
 */
public class BrowseTest extends AppTest {

    /** Publishes a recruiting activity (no fee, so nothing is due) as the logged-in merchant. */
    private static String publish(String title, String address) {
        // Times are whole seconds: now plus 172800 (86400 × 2) starts the event two days ahead and
        // now plus 259200 ends it a day later, so the event is still upcoming whenever the test
        // runs.
        long now = System.currentTimeMillis() / 1000;
        // Only the new activity's id is kept; optString yields an empty string if the reply lacks
        // it. The single job asks for two people of skill 22.
        return call("activity/publish", "title", title, "city_id", "330100", "address", address,
                "start_time", String.valueOf(now + 86400 * 2), "end_time", String.valueOf(now + 86400 * 3),
                "jobs", "[{\"skill_id\":\"22\",\"job_num\":\"2\",\"job_price\":\"0\"}]").optString("activity_id");
    }

    private static void tapRow(AbsListView list, int position) {
        // A fresh row view from the adapter is passed as the clicked child, so the tap works even
        // when the list has not laid that row out; the position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static String row(AbsListView list, int position) {
        // Renders a new row view instead of reading a laid-out child, so rows below the visible
        // area can be checked too.
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Shows a tab of the main screen and returns its fragment's view. */
    private static View tab(MainActivity main, int index) {
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(index).performClick();
        // The click only asks for the switch; idle runs it so the chosen fragment is shown before
        // the loop looks for it.
        idle();
        // The first fragment that reports itself visible is taken as the tab's fragment, which
        // works because the other tabs are hidden rather than merely covered.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static String tip() {
        // Reads the newest alert dialog's message without closing it; String.valueOf turns a null
        // message into the text "null", so the comparison fails instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void homeShowsTheServersSectionsAndEachTapOpensItsScreen() {
        // Seeds three users in turn, each following call running as the user just signed up: a
        // star (role 3) with one post, a merchant (role 2) with one published activity, and last a
        // plain viewer, whose session the main screen opens with.
        signUpAs("13900000001", 3, "星星");
        call("star/publishstatus", "content", "今天彩排");
        String merchant = signUpAs("13900000002", 2, "好商家");
        publish("年会演出", "西湖区文三路1号");
        signUp("13900000003", "secret1");

        MainActivity main = start(MainActivity.class);
        // The merchant's activity title showing is the test's sign that the home reply has been
        // drawn.
        waitFor("the home page", () -> texts(main).contains("年会演出"));
        String shown = texts(main);
        assertTrue(shown, shown.contains("歌手|") && shown.contains("平台介绍|") && shown.contains("星星|")
                && shown.contains("关注: 0") && shown.contains("今天彩排"));
        // The star's newest post has no picture: its image address is empty, not the empty array.
        HomeResponse home = new Gson().fromJson(call("index/index").toString(), HomeResponse.class);
        assertEquals("", home.getStar().getStar_status_newest().getStatus_imgs());

        // A banner tap fires its scheme and reports the click.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its pager, and the pager's first child is the first page. A
        // click on it must start ArtistActivity with the banner's scheme as data. It must also
        // report the click for banner 1, which is checked on the server with waitFor because the
        // report arrives later.
        pager.getChildAt(0).performClick();
        assertEquals("show://skill?skill_id=2&title=主持人", started(main, ArtistActivity.class).getDataString());
        waitFor("the reported click", () -> server.bannerClicks("1") == 1);

        // Category schemes resolve through the manifest to the screens GlobalUtil.router names.
        AbsListView grid = main.findViewById(R.id.listView);
        // Grid positions 1, 4 and 5 are the categories whose schemes lead to ArtistActivity,
        // BusinessActivity and WebActivity. The artist and web intents are then really started, to
        // check the title handed over and the URL loaded.
        tapRow(grid, 1);
        Activity artist = start(ArtistActivity.class, started(main, ArtistActivity.class));
        assertEquals("歌手", ((TextView) artist.findViewById(R.id.backBtn)).getText().toString());
        tapRow(grid, 4);
        started(main, BusinessActivity.class);
        tapRow(grid, 5);
        WebActivity web = start(WebActivity.class, started(main, WebActivity.class));
        assertEquals("http://api.app.example/page/about", ((WebView) web.findViewById(R.id.webView)).getUrl());
        assertTrue(texts(web).contains("平台介绍"));

        // An activity row opens its merchant; the four shortcuts open their screens.
        tapRow((AbsListView) main.findViewById(R.id.activitiesLv), 0);
        // The row carries the merchant's user id, which the detail screen receives under
        // xx_key_id; it must equal the id signUpAs returned.
        assertEquals(merchant, started(main, BusinessDetailActivity.class).getStringExtra("xx_key_id"));
        main.findViewById(R.id.businessReleaseBtn).performClick();
        started(main, ReleaseActivity.class);
        // idle between the shortcut clicks lets each click's work finish before the next click and
        // the next started() check.
        idle();
        main.findViewById(R.id.artistLiveBtn).performClick();
        started(main, JobActivity.class);
        idle();
        main.findViewById(R.id.inviteFriendBtn).performClick();
        started(main, InviteActivity.class);
        idle();
        main.findViewById(R.id.regionalAgentBtn).performClick();
        started(main, AreaActivity.class);
    }

    @Test
    public void aFailedLoadStillEndsThePullToRefresh() {
        // A fresh user with no data is enough, since each check here is about the refresh ending,
        // not about content.
        signUp("13900000051", "secret1");
        MainActivity main = start(MainActivity.class);
        View home = tab(main, 0);
        waitFor("the home page", () -> texts(home).contains("平台介绍"));
        // With offline the loads cannot reach the server, so the pull-to-refresh must stop after
        // the failed request, both on the home tab and on the apply screen's pager.
        offline(() -> refreshEnds(home));
        offline(() -> refreshEnds(start(ApplyActivity.class).findViewById(R.id.viewPager)));

        // An unknown merchant, activity or event answers an error.
        refreshEnds(start(BusinessDetailActivity.class, new Intent().putExtra("xx_key_id", "0")).getWindow().getDecorView());
        // Id 0 matches no merchant or activity, so each detail load gets an error reply and must
        // still end its refresh.
        refreshEnds(start(JobDetailActivity.class, new Intent().putExtra("xx_key_id", "0")).getWindow().getDecorView());
        // The event detail reads its event from a BusinessEventBean extra, so one is parsed from
        // JSON with only merchant_activity_id set to 0.
        BusinessEventBean event = new Gson().fromJson("{\"merchant_activity_id\":\"0\"}", BusinessEventBean.class);
        refreshEnds(start(BusinessEventDetailActivity.class, new Intent().putExtra("xx_key_id", "0")
                .putExtra("xx_key_intent", event)).getWindow().getDecorView());
        // Only the newest tip is checked: the event detail was started last, so its error message
        // is the one read.
        assertEquals("活动不存在", tip());
    }

    @Test
    public void searchPagesTheMatchesAndAnEmptyKeywordAsksForOne() {
        signUpAs("13900000011", 2, "搜索商家");
        // Twenty activities match the keyword by title, exactly one full page.
        for (int i = 0; i < 20; i++) {
            publish("婚礼庆典" + i, "滨江区" + i + "号");
        }
        // This one matches only by its address and is published after the twenty, so it is the
        // 21st match and the first row. The next one matches neither title nor address and must
        // not appear.
        String byAddress = publish("年会", "萧山区婚礼堂");
        publish("年会", "萧山区");
        signUp("13900000012", "secret1");
        MainActivity main = start(MainActivity.class);
        EditText search = main.findViewById(R.id.searchEt);

        // Enter on an empty field must show the keyword tip and start no screen.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("请输入搜索关键字", tip());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The keyword keeps its surrounding spaces; the results below show that the search still
        // finds all 21 matches.
        search.setText(" 婚礼 ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Activity results = start(JobSearchActivity.class, started(main, JobSearchActivity.class));
        AbsListView list = results.findViewById(R.id.listView);
        SmartRefreshLayout refresh = results.findViewById(R.id.refreshView);
        // The first page holds 20 of the 21 matches, and the address match, published last, heads
        // it.
        waitFor("page 1", () -> list.getAdapter().getCount() == 20);
        assertTrue(row(list, 0).contains("年会|"));
        // autoLoadmore returns true when it starts a load; here it fetches page 2, which adds the
        // one remaining match.
        assertTrue(refresh.autoLoadmore());
        waitFor("page 2", () -> list.getAdapter().getCount() == 21);
        // With all 21 rows loaded, load more is switched off, so a second attempt returns false.
        assertFalse(refresh.autoLoadmore());
        refresh.autoRefresh(0);
        // A refresh starts over at page 1, so the count drops back to 20 once refreshing ends.
        waitFor("page 1 again", () -> !refresh.isRefreshing() && list.getAdapter().getCount() == 20);

        tapRow(list, 0);
        // Row 0 is the address match, so its detail receives byAddress as the activity id.
        assertEquals(byAddress, started(results, JobDetailActivity.class).getStringExtra("xx_key_id"));
    }

    @Test
    public void aVoteInThePoolCountsOncePerUser() {
        signUpAs("13900000021", 2, "纠纷商家");
        // Kept so that the merchant can act again after the artist signs up in between.
        String merchantSession = XAppData.getInstance().getSession();
        String activity = publish("开业庆典", "鄞州区");
        // The first job of the new activity is the one the artist applies for.
        String job = call("activity/detail", "activity_id", activity).optJSONObject("activity")
                .optJSONArray("activity_jobs").optJSONObject(0).optString("job_id");
        signUpAs("13900000022", 1, "纠纷艺人");
        String apply = call("actor/applyforactivity", "job_id", job).optString("apply_id");
        // Settles the order created by the artist's application before the merchant passes it.
        server.markPaid(server.lastOrderId());
        XAppData.getInstance().setSession(merchantSession);
        call("activity/pass", "activity_id", activity, "apply_id", apply);
        // The merchant disputes the passed application, which opens a pool; its id is kept to read
        // the vote counts later.
        String pool = call("activity/applydispute", "apply_id", apply, "apply_content", "艺人没有到场").optString("pool_id");
        // A third, uninvolved user does the voting.
        signUp("13900000023", "secret1");

        MainActivity main = start(MainActivity.class);
        AbsListView list = tab(main, 1).findViewById(R.id.listView);
        waitFor("the pool list", () -> list.getAdapter().getCount() == 1);
        assertTrue(row(list, 0).contains("开业庆典"));
        tapRow(list, 0);
        Activity detail = start(PoolDetailActivity.class, started(main, PoolDetailActivity.class));
        waitFor("the dispute", () -> texts(detail).contains("艺人没有到场"));
        assertTrue(texts(detail).contains("纠纷商家|") && texts(detail).contains("纠纷艺人|"));
        // voteBTv chooses a side before submitting; the counts below show that this side adds to
        // pool_to_support_count and not to pool_from_support_count.
        detail.findViewById(R.id.voteBTv).performClick();
        idle();
        detail.findViewById(R.id.submitBtn).performClick();
        waitFor("the vote", detail::isFinishing);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        JSONObject counts = call("penguinpool/detail", "pool_id", pool).optJSONObject("pool");
        assertEquals(0, counts.optInt("pool_from_support_count"));
        assertEquals(1, counts.optInt("pool_to_support_count"));

        // The same user opens the same pool again: a second vote must be refused with a tip, leave
        // the screen open and leave the count at 1.
        tapRow(list, 0);
        Activity again = start(PoolDetailActivity.class, started(main, PoolDetailActivity.class));
        waitFor("the dispute", () -> texts(again).contains("艺人没有到场"));
        again.findViewById(R.id.submitBtn).performClick();
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("已投票", tip());
        assertFalse(again.isFinishing());
        assertEquals(1, call("penguinpool/detail", "pool_id", pool).optJSONObject("pool").optInt("pool_to_support_count"));
    }

    /** Publishes an announcement as the logged-in user; a paid one goes live. */
    private static void announce(String title, boolean pay) {
        // type_id 1 is sent for every announcement here; the content is the title plus a fixed
        // sentence, which the detail check matches.
        call("announce/publish", "title", title, "content", title + "的详细内容，欢迎报名参加。", "type_id", "1");
        if (pay) {
            // The publish just created the newest order, so it must be marked paid before any
            // other call creates another.
            server.markPaid(server.lastOrderId());
        }
    }

    @Test
    public void announcementsListTheLiveOnesNewestFirstAndTheDetailCountsTheView() {
        signUp("13900000031", "secret1");
        // Published oldest to newest with the unpaid one in between, so the list should hold only
        // the two paid ones, the newer first.
        announce("旧通告", true);
        announce("未付通告", false);
        announce("新通告", true);
        signUp("13900000032", "secret1");

        MainActivity main = start(MainActivity.class);
        View notices = tab(main, 2);
        AbsListView list = notices.findViewById(R.id.listView);
        waitFor("the announcements", () -> list.getAdapter().getCount() == 2);
        // The view count is a piece of its own in the row's texts, and it is 0 before anyone opens
        // the detail.
        assertTrue(row(list, 0), row(list, 0).contains("新通告|") && row(list, 0).contains("|0|"));
        assertTrue(row(list, 1).contains("旧通告|"));

        tapRow(list, 0);
        Activity detail = start(NoticeDetailActivity.class, started(main, NoticeDetailActivity.class));
        waitFor("the content", () -> texts(detail).contains("新通告的详细内容，欢迎报名参加。"));
        ((SmartRefreshLayout) notices.findViewById(R.id.refreshView)).autoRefresh(0);
        // The list is reloaded by pulling to refresh; after the one detail view, the newest row's
        // count should read 1.
        waitFor("the view count", () -> row(list, 0).contains("|1|"));
    }

    @Test
    public void networkersListTheStarsAndACardOpensTheirPosts() {
        String star = signUpAs("13900000041", 3, "网红小美");
        signUp("13900000042", "secret1");

        MainActivity main = start(MainActivity.class);
        AbsListView list = tab(main, 3).findViewById(R.id.listView);
        // Stars of other tests may be listed too.
        waitFor("the star", () -> texts(list).contains("网红小美|"));
        // Scans rows from the top for the star; the wait above guarantees a match, so the loop
        // ends.
        int i = 0;
        while (!row(list, i).contains("网红小美|")) {
            i++;
        }
        View card = list.getAdapter().getView(i, null, list);
        // The whole card text is checked in order, so a new star with no further data must show
        // exactly these pieces.
        assertTrue(texts(card), texts(card).contains("网红小美|关注|0|0岁|"));
        // The click goes to the inner cardView, not the row, so the card's own listener opens the
        // star's page and passes the star's id.
        card.findViewById(R.id.cardView).performClick();
        Activity trend = start(NetworkerTrendActivity.class, started(main, NetworkerTrendActivity.class));
        assertEquals(star, trend.getIntent().getStringExtra("xx_key_id"));
        waitFor("the star's page", () -> texts(trend).contains("网红小美"));
    }
}
