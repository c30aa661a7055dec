/*
 * Robolectric tests that drive the artist screens against a test server prepared through the same
 * protocol calls the app makes. The member, event, apply and hire helpers register users, publish
 * and pay events, and apply or hire over the protocol. The as helper switches the session and id
 * held in XAppData, which every later call and screen uses, so each test must set the right user
 * before acting. Screen helpers read what lists show by inflating each adapter row and flattening
 * its texts. Tests then tap through screens and compare those texts and the server's records.
 */
package com.galvadex.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.mobileim.ui.ChatActivity;
import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.artist.ArtistActivity;
import com.galvadex.show.activity.artist.trend.ArtistTrendActivity;
import com.galvadex.show.activity.job.JobDetailActivity;
import com.galvadex.show.activity.job.JobInfoActivity;
import com.galvadex.show.activity.label.LabelManageActivity;
import com.galvadex.show.activity.label.LabelSelectActivity;
import com.galvadex.show.activity.my.MyFrag;
import com.galvadex.show.activity.picture.PictureDetailActivity;
import com.galvadex.show.activity.set.UserInfoActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.LabelBean;
import com.galvadex.show.bean.MenuBean;
import com.lib.core.base.BaseTabAdapter;
import com.lib.core.widget.auto.AutoTabLayout;
import com.lib.core.widget.bottombar.BottomBar;
import com.lib.core.widget.toolbar.Toolbar;
import com.othershe.calendarview.weiget.CalendarView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The artist side: find work and apply, my applications, my activities, my schedule, skill labels,
 * disputes, browsing artists by skill and an artist's profile. Users and a merchant's paid event are
 * made through the protocol, as the app would.
 */
public class ArtistTest extends AppTest {

    /**
     * Shared by every test in the run; each member takes the next value, so mobiles never repeat
     * (seq 1 gives 13912340001). The fixed numbers ending 0998 and 0999 used by two tests stay
     * clear of these as long as fewer than 998 members are made.
     */
    private static int seq;
    /**
     * Set by fromMy and read by myFrag, so myFrag only works after fromMy in the same test.
     */
    private MainActivity main;

    // ---- setup through the protocol ------------------------------------------------------

    /** A user registered as artist (1) or merchant (2) with these skill ids, logged in: {id, session, mobile}. */
    private static String[] member(int role, String name, String skills) {
        // %04d pads the counter to four digits, keeping every mobile at eleven digits.
        String mobile = String.format("1391234%04d", ++seq);
        // The session read on the return line is taken right after this sign-up and skill save, so
        // it belongs to the new user, who stays current.
        String id = signUpAs(mobile, role, name);
        // Merchants pass an empty string and save no skills; artists pass comma-separated skill
        // ids such as "21,22".
        if (!skills.isEmpty()) {
            call("actor/saveskills", "skill_ids", skills);
        }
        return new String[]{id, XAppData.getInstance().getSession(), mobile};
    }

    /**
     * Every protocol call and screen started after this acts as the given user until the next
     * switch.
     */
    private static void as(String[] user) {
        XAppData.getInstance().setSession(user[1]);
        XAppData.getInstance().setId(user[0]);
    }

    /** A paid event in `days` days with jobs 主持0, 主持1... of these sizes at 500 yuan: {activity id, job ids}. */
    private static String[] event(String[] merchant, String title, int days, int... sizes) {
        as(merchant);
        // The start is in seconds; 3 days gives now plus 259200 s, and the event ends two hours
        // (7200 s) later. The L suffix makes the product a long.
        long start = System.currentTimeMillis() / 1000 + days * 86400L;
        StringBuilder jobs = new StringBuilder();
        // The first job opens the JSON array and later ones add a comma; the closing bracket is
        // added in the publish call. Sizes 1,2 give jobs 主持0 with 1 place and 主持1 with 2, all
        // skill 21, priced 50000, which the screens show as 500.00元.
        for (int i = 0; i < sizes.length; i++) {
            jobs.append(i == 0 ? "[" : ",").append("{\"skill_id\":\"21\",\"job_title\":\"主持").append(i)
                    .append("\",\"job_num\":\"").append(sizes[i]).append("\",\"job_price\":\"50000\"}");
        }
        JSONObject r = call("activity/publish", "title", title, "city_id", "330100", "address", "西湖路1号",
                "start_time", "" + start, "end_time", "" + (start + 7200), "jobs", jobs + "]");
        // Marks the publish payment paid on the test server, so the event counts as paid before
        // any artist applies.
        server.markPaid(r.optJSONObject("payargs").optString("prepay_id"));
        // Job ids come from the event detail and are taken in list order, so this relies on the
        // jobs coming back in the order they were sent.
        JSONArray list = call("activity/detail", "activity_id", r.optString("activity_id"))
                .optJSONObject("activity").optJSONArray("activity_jobs");
        // Layout is {activity id, job 0 id, job 1 id, ...}, so job j sits at index j + 1.
        String[] out = new String[sizes.length + 1];
        out[0] = r.optString("activity_id");
        for (int i = 0; i < sizes.length; i++) {
            out[i + 1] = list.optJSONObject(i).optString("job_id");
        }
        return out;
    }

    /** The artist applies for 600 yuan; the deposit is paid when `pay`. Returns the apply id. */
    private static String apply(String[] artist, String jobId, boolean pay) {
        as(artist);
        // 60000 is shown as 600.00元, the same hundredths as the job price.
        JSONObject r = call("actor/applyforactivity", "job_id", jobId, "apply_price", "60000");
        // Without payment the application stays waiting for its deposit, shown as 待支付定金.
        if (pay) {
            server.markPaid(r.optJSONObject("payargs").optString("prepay_id"));
        }
        return r.optString("apply_id");
    }

    /** The artist is hired for job `job` of the event and the merchant pays the fee. */
    private static String hire(String[] artist, String[] merchant, String[] event, int job) {
        // Afterwards the merchant is the current user, so callers must switch back with as before
        // acting as the artist.
        String applyId = apply(artist, event[job + 1], true);
        as(merchant);
        // The merchant accepts the application, and the returned payment is marked paid so the
        // hire completes.
        JSONObject r = call("activity/pass", "activity_id", event[0], "apply_id", applyId);
        server.markPaid(r.optJSONObject("payargs").optString("prepay_id"));
        return applyId;
    }

    // ---- screens --------------------------------------------------------------------------

    /** The texts of every row the list's adapter holds. */
    private static List<String> rows(AbsListView list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // A missing adapter gives an empty list. Passing null as the reused view inflates a fresh
        // row, so the texts show the adapter's current data.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /**
     * Works only for screens whose list has the id listView.
     */
    private static List<String> rows(Activity activity) {
        return rows((AbsListView) activity.findViewById(R.id.listView));
    }

    /** Waits for a row containing the text and taps it. */
    private static void tapRow(AbsListView list, String text) {
        // Lists fill asynchronously, so this waits for the text to appear before scanning. If the
        // row is gone by the scan, nothing is tapped.
        waitFor(text, () -> rows(list).toString().contains(text));
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                // The row position serves as both the click position and the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
    }

    private static String tip() {
        // Always reads the latest dialog, even one shown earlier, so callers wait on its text or
        // reset dialogs first.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Taps the toolbar menu entry at the index. */
    private static void menu(Activity activity, int index) {
        try {
            // Assumes the toolbar is the first child of the content view's first child. The
            // private menuLayout field is read by reflection, and the index counts that layout's
            // children.
            View bar = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            java.lang.reflect.Field f = Toolbar.class.getDeclaredField("menuLayout");
            f.setAccessible(true);
            ((ViewGroup) f.get(bar)).getChildAt(index).performClick();
            idle();
        } catch (ReflectiveOperationException e) {
            // A missing field or blocked access fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** Opens My in the main screen once the profile is loaded and taps the menu entry of that title. */
    private Activity fromMy(String title) {
        // Starts a new main screen on each call and keeps it for myFrag.
        main = start(MainActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        waitForMyUser();
        idle();
        View my = myFrag().getView();
        // The grid menu is searched before the list menu, and the first entry whose MenuBean title
        // matches is clicked with a null view.
        for (int id : new int[]{R.id.gridView, R.id.listView}) {
            AbsListView menu = my.findViewById(id);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (title.equals(((MenuBean) menu.getAdapter().getItem(i)).getTitle())) {
                    menu.performItemClick(null, i, i);
                    // Returns the screen that main started for the tapped entry.
                    return startNext(main);
                }
            }
        }
        throw new AssertionError("no menu " + title);
    }

    private MyFrag myFrag() {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFrag) {
                return (MyFrag) f;
            }
        }
        throw new AssertionError("My is not shown");
    }

    /** Selects tab i of a tab screen and waits until its list shows `count` rows (none: after a grace period). */
    private static AbsListView tab(Activity activity, int i, int count) {
        ((AutoTabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(i).select();
        // An empty list cannot be told apart from one not yet loaded, so a grace period passes
        // before the zero-row check.
        if (count == 0) {
            settle();
        }
        idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Checks that selecting the tab also moved the pager to that page.
        assertEquals(i, pager.getCurrentItem());
        // The list is taken from the fragment the tab adapter holds for page i.
        View page = ((BaseTabAdapter) pager.getAdapter()).getItem(i).getView();
        AbsListView list = page.findViewById(R.id.listView);
        // Waits for exactly count rows, not at least that many.
        waitFor(count + " rows in tab " + i, () -> rows(list).size() == count);
        return list;
    }

    // ---- find work and apply --------------------------------------------------------------

    @Test
    public void findWorkShowsOpenPlacesAndApplyingAsksForTheDeposit() {
        // Role 2 is a merchant and needs no skills.
        String[] merchant = member(2, "喜庆公司", "");
        // The event is three days ahead, with 主持0 (1 place) and 主持1 (2 places).
        String[] event = event(merchant, "春节晚会", 3, 1, 2);
        // Another artist takes the only place of 主持0, so it shows as full.
        hire(member(1, "先到者", "21"), merchant, event, 0);
        // The new artist is left logged in, so the screens below act as this artist.
        member(1, "小林", "21");

        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.artistLiveBtn).performClick();
        // The find-work list opens from the home screen's button.
        Activity jobs = startNext(home);
        tapRow(jobs.findViewById(R.id.listView), "春节晚会");
        Activity detail = startNext(jobs);
        AbsListView list = detail.findViewById(R.id.listView);
        waitFor("the jobs", () -> rows(list).size() == 2);
        assertTrue(texts(detail).contains("举办地点：西湖路1号"));
        // Rows follow job order: 主持0 is full, and 主持1 still lacks 2 people.
        assertTrue(rows(list).get(0).contains("已招满"));
        assertTrue(rows(list).get(1).contains("缺2人"));

        tapRow(list, "已招满");
        // Tapping a full job opens nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        tapRow(list, "缺2人");
        Activity info = startNext(detail);
        // The job's 50000 price shows as 500.00元.
        assertTrue(texts(info).contains("角色：|主持1|报价：|500.00元|"));
        ((EditText) info.findViewById(R.id.feeEt)).setText("600");
        ((EditText) info.findViewById(R.id.subsidyEt)).setText("50");
        info.findViewById(R.id.submitBtn).performClick();
        waitFor("the application", info::isFinishing);
        assertEquals("请支付定金", ShadowToast.getTextOfLatestToast());
        // The screen opened after the toast is expected to show 120.00 for this 600 fee and 50
        // subsidy.
        assertTrue(texts(startNext(info)).contains("120.00"));

        // Read straight from the server as the current artist, to check what the form submitted.
        JSONObject mine = call("actor/myapply", "type", "2").optJSONArray("applys").optJSONObject(0);
        assertEquals("主持1", mine.optString("job_title"));
        assertEquals(2, mine.optInt("apply_status_code"));
        assertEquals(5000, mine.optInt("apply_extra_price"));
    }

    @Test
    public void applyingTwiceOrToAFullJobGetsTheServersMessage() {
        String[] merchant = member(2, "欢乐公司", "");
        // Jobs 主持0 (1 place) and 主持1 (3 places); event[2] is 主持1.
        String[] event = event(merchant, "元旦庆典", 4, 1, 3);
        String[] me = member(1, "小周", "21");
        // An unpaid application to 主持1 comes first, so the screen's try is a duplicate.
        apply(me, event[2], false);

        // Opens the job detail directly by passing the activity id as an extra.
        Activity detail = start(JobDetailActivity.class, new Intent().putExtra("xx_key_id", event[0]));
        tapRow(detail.findViewById(R.id.listView), "主持1");
        JobInfoActivity again = (JobInfoActivity) startNext(detail);
        again.findViewById(R.id.submitBtn).performClick();
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您已报名该职位", tip());
        // After a refusal the form stays open.
        assertFalse(again.isFinishing());

        tapRow(detail.findViewById(R.id.listView), "主持0");
        // The form opens while 主持0 is still open. The hire below fills it and leaves the merchant
        // logged in, hence the switch back before submitting.
        JobInfoActivity late = (JobInfoActivity) startNext(detail);
        hire(member(1, "抢先者", "21"), merchant, event, 0);
        as(me);
        late.findViewById(R.id.submitBtn).performClick();
        // Waits on the dialog's text because the earlier refusal dialog is still the latest one
        // until the new one appears.
        waitFor("the refusal", () -> tip().equals("该职位已招满"));
        assertFalse(late.isFinishing());
    }

    // ---- my applications, my activities, my schedule --------------------------------------

    @Test
    public void myApplicationsShowEachStateAndAPendingOneCanBeCancelled() {
        String[] merchant = member(2, "星光公司", "");
        // Three one-place jobs, so each application can be in its own state.
        String[] event = event(merchant, "周年庆", 5, 1, 1, 1);
        String[] me = member(1, "小王", "21");
        // 主持0 ends up hired, 主持1 has a paid deposit and is under review, and 主持2 still waits for
        // its deposit.
        hire(me, merchant, event, 0);
        apply(me, event[2], true);
        apply(me, event[3], false);
        // The screens load as the artist.
        as(me);

        Activity screen = fromMy("我的申请");
        // Tab 0 holds all three, tab 1 the passed one, tab 2 the two in progress and tab 3 none
        // yet.
        tab(screen, 0, 3);
        assertTrue(rows(tab(screen, 1, 1)).toString().matches("\\[主持0\\|.*\\|已通过\\|.*]"));
        AbsListView applying = tab(screen, 2, 2);
        assertTrue(rows(applying).get(0).matches("主持2\\|.*\\|待支付定金\\|周年庆\\|.*\\|支付定金\\|"));
        assertTrue(rows(applying).get(1).matches("主持1\\|.*\\|审核中\\|周年庆\\|.*\\|取消申请\\|"));
        tab(screen, 3, 0);

        // Row 1 of the in-progress tab is 主持1, whose button cancels the application.
        applying.getAdapter().getView(1, null, applying).findViewById(R.id.statusBtn).performClick();
        waitFor("the cancel", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(tab(screen, 2, 1)).get(0).startsWith("主持2|"));
        // The cancelled application moves to tab 3, keeping its 600.00 fee and a subsidy of 0.
        assertTrue(rows(tab(screen, 3, 1)).get(0).contains("主持1|费用：600.00元/场|补贴0.00元|已取消|"));
    }

    @Test
    public void myActivitiesShowTheHiredEventsByStateWithTheirDetail() {
        String[] merchant = member(2, "盛典公司", "");
        // A single job with two places, so one hire leaves it open.
        String[] event = event(merchant, "颁奖礼", 6, 2);
        String[] me = member(1, "小赵", "21");
        hire(me, merchant, event, 0);
        as(me);

        Activity screen = fromMy("我的活动");
        // The hired event appears in tab 1 and in tab 0 (all), while tab 2 stays empty.
        assertTrue(rows(tab(screen, 1, 1)).get(0).contains("颁奖礼"));
        tab(screen, 2, 0);
        AbsListView all = tab(screen, 0, 1);
        tapRow(all, "颁奖礼");
        Activity detail = startNext(screen);
        waitFor("the detail", () -> texts(detail).contains("颁奖礼"));
        assertTrue(texts(detail).contains("|主持0|盛典公司|费用：|600.00元/场|"));
        // The detail shows the merchant's mobile, the third element member returns.
        assertTrue(texts(detail).contains("手机：" + merchant[2]));
    }

    @Test
    public void scheduleListsTheBookingsOfTheChosenDaysAcrossMonths() {
        String[] merchant = member(2, "远航公司", "");
        // Events 2 and 45 days ahead. Since no month has more than 31 days, 45 days always lands
        // in a later month than today.
        String[] soon = event(merchant, "近期演出", 2, 1);
        String[] later = event(merchant, "下月演出", 45, 1);
        String[] me = member(1, "小陈", "21");
        hire(me, merchant, soon, 0);
        hire(me, merchant, later, 0);
        as(me);

        Activity screen = fromMy("我的档期");
        TextView month = screen.findViewById(R.id.selectMonthTv);
        LocalDate today = LocalDate.now();
        // The header reads the year, 年, four tabs, the month and 月.
        assertEquals(today.getYear() + "年\t\t\t\t" + today.getMonthValue() + "月", month.getText().toString());
        // Before a day is chosen, every booking is listed.
        waitFor("every booking", () -> rows(screen).size() == 2);

        choose(screen, day(soon), "近期演出");
        LocalDate target = day(later);
        // Choosing the later day pages the calendar forward, and the header follows it.
        choose(screen, target, "下月演出");
        assertEquals(target.getYear() + "年\t\t\t\t" + target.getMonthValue() + "月", month.getText().toString());
        // The previous-month button moves the header back one month.
        screen.findViewById(R.id.lastMonthIv).performClick();
        target = target.minusMonths(1);
        assertEquals(target.getYear() + "年\t\t\t\t" + target.getMonthValue() + "月", month.getText().toString());
    }

    private static LocalDate day(String[] event) {
        // The start time in seconds comes from the server and becomes a date in the default zone,
        // the same zone LocalDate.now uses above.
        long start = call("activity/detail", "activity_id", event[0]).optJSONObject("activity")
                .optLong("merchant_activity_start_time");
        return Instant.ofEpochSecond(start).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Pages to the day's month, taps the day twice (a one-day span) and waits for the one booking. */
    private static void choose(Activity screen, LocalDate day, String booking) {
        CalendarView calendar = screen.findViewById(R.id.calendarView);
        // Matched against the int[] tag that calendar cells carry: {year, month, day}.
        int[] key = {day.getYear(), day.getMonthValue(), day.getDayOfMonth()};
        View cell;
        // Pages forward until the day's cell is found; the events here are always in the current
        // or a later month.
        while ((cell = cell(calendar, key)) == null) {
            screen.findViewById(R.id.nextMonthIv).performClick();
            idle();
        }
        cell.performClick();
        cell.performClick();
        // Exactly one row, holding the chosen day's booking, must be shown.
        waitFor(booking, () -> rows(screen).size() == 1 && rows(screen).get(0).contains(booking));
    }

    /**
     * Depth-first search that returns the first view whose int[] tag equals the date, or null.
     */
    private static View cell(ViewGroup group, int[] date) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v.getTag() instanceof int[] && Arrays.equals((int[]) v.getTag(), date)) {
                return v;
            }
            View found = v instanceof ViewGroup ? cell((ViewGroup) v, date) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- skill labels ---------------------------------------------------------------------

    @Test
    public void labelsAreAddedDeletedAfterTheConfirmAndSavedAndMyShowsThem() {
        // Skill 21 is listed as the label 婚礼主持.
        member(1, "小刘", "21");
        Activity screen = fromMy("标签管理");
        waitFor("the labels", () -> rows(screen).equals(Arrays.asList("婚礼主持|")));
        // In normal mode the submit button opens a dialog listing the skills that can be added.
        AlertDialog choices = loadedList("the skills to offer", () -> screen.findViewById(R.id.submitBtn).performClick());
        List<CharSequence> items = Arrays.asList(shadowOf(choices).getItems());
        assertTrue(items.contains("主持人"));
        // The item is chosen by its index in the dialog.
        shadowOf(choices).clickOnItem(items.indexOf("歌手"));
        waitFor("the added label", () -> rows(screen).size() == 2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // My's label row, in the fragment opened by fromMy, follows changes made here.
        View labels = myFrag().getView().findViewById(R.id.labelFl);
        waitFor("My's labels", () -> texts(labels).endsWith("|婚礼主持|歌手|"));

        // The first menu entry switches to edit mode: the button becomes 保存 and rows gain 删除.
        menu(screen, 0);
        TextView submit = screen.findViewById(R.id.submitBtn);
        assertEquals("保存", submit.getText().toString());
        AbsListView list = screen.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteBtn).performClick();
        assertEquals("确定要删除该标签么？", tip());
        // The row is removed only after the confirm's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Until the save, the deletion exists only in the list.
        assertEquals(Arrays.asList("歌手|删除|"), rows(list));
        submit.performClick();
        waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加标签", submit.getText().toString());
        // The text before the labels ends with 岁, so this checks that only 歌手 is left.
        waitFor("My's labels after the save", () -> texts(labels).endsWith("岁|歌手|"));
        // The server now holds the single saved skill.
        JSONArray saved = call("actor/skills").optJSONArray("skills");
        assertEquals(1, saved.length());
        assertEquals("歌手", saved.optJSONObject(0).optString("skill_title"));
    }

    @Test
    public void aSixthLabelIsRefusedAndTheLabelPickerReturnsAChildLabel() {
        // Five skill ids, the maximum number of labels.
        member(1, "小孙", "21,22,31,32,41");
        Activity manage = start(LabelManageActivity.class);
        waitFor("the labels", () -> rows(manage).size() == 5);
        manage.findViewById(R.id.submitBtn).performClick();
        assertEquals("最多只能添加5个标签", tip());

        LabelSelectActivity select = start(LabelSelectActivity.class);
        // provinceLv lists the label groups and cityLv the child labels of the tapped group.
        AbsListView groups = select.findViewById(R.id.provinceLv);
        waitFor("the groups", () -> rows(groups).contains("歌手|"));
        // Confirming with nothing chosen is refused.
        menu(select, 0);
        assertEquals("请选择标签", tip());
        tapRow(groups, "歌手");
        AbsListView childs = select.findViewById(R.id.cityLv);
        assertEquals(Arrays.asList("流行歌手|", "民谣歌手|"), rows(childs));
        // Clears the old dialog so the next tip can only come from the following confirm.
        ShadowAlertDialog.reset();
        // A group alone is not accepted; a child label must be chosen.
        menu(select, 0);
        assertEquals("请选择标签", tip());
        tapRow(childs, "民谣歌手");
        menu(select, 0);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The chosen child label comes back under xx_key_intent; 民谣歌手 has skill id 32.
        LabelBean chosen = shadowOf(select).getResultIntent().getParcelableExtra("xx_key_intent");
        assertEquals("32", chosen.getSkill_id());
    }

    // ---- disputes -------------------------------------------------------------------------

    @Test
    public void artistDisputesShowTheDetailWithTheSupportVotes() {
        String[] merchant = member(2, "宏图公司", "");
        String[] event = event(merchant, "开业典礼", 7, 1);
        String[] me = member(1, "小吴", "21");
        String applyId = hire(me, merchant, event, 0);
        as(merchant);
        // The merchant opens a dispute over the hired application and gets back its pool id.
        String pool = call("activity/applydispute", "apply_id", applyId, "apply_content", "迟到一小时")
                .optString("pool_id");
        // A third user signs up and votes with support type 2, which the detail counts for the
        // artist.
        signUp("13912340999", "secret1");
        call("penguinpool/support", "pool_id", pool, "support_type", "2");
        as(me);

        Activity list = fromMy("我的纠纷");
        // The row shows the merchant, the job, the 600.00 fee and the event title.
        tapRow(list.findViewById(R.id.listView), "宏图公司|主持0|¥600.00|开业典礼|");
        Activity detail = startNext(list);
        waitFor("the detail", () -> texts(detail).contains("迟到一小时"));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("宏图公司|0人支持|"));
        assertTrue(shown, shown.contains("小吴|1人支持|"));
    }

    // ---- browse artists, artist profile ---------------------------------------------------

    @Test
    public void artistsOfTheLinkedSkillAreListedAndThePopupChangesTheSkill() {
        member(1, "主持甲", "21");
        String[] singer = member(1, "歌手乙", "31");
        // The deep link carries the skill id and the title to show.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("show://skill?skill_id=2&title=主持人"));
        // The manifest resolves the link to the artist list.
        assertEquals(ArtistActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        Activity screen = start(ArtistActivity.class, link);
        waitFor("the hosts", () -> rows(screen).toString().contains("主持甲"));
        // Only artists with the linked skill are listed.
        assertFalse(rows(screen).toString().contains("歌手乙"));
        assertEquals("主持人", ((TextView) screen.findViewById(R.id.backBtn)).getText().toString());

        PopupWindow[] filter = new PopupWindow[1];
        // Taps again on each poll until a popup is showing, then keeps it.
        waitFor("the filter", () -> {
            screen.findViewById(R.id.filterBtn).performClick();
            filter[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return filter[0] != null && filter[0].isShowing();
        });
        PopupWindow popup = filter[0];
        // It fills the screen below the button.
        Rect button = new Rect();
        screen.findViewById(R.id.filterBtn).getGlobalVisibleRect(button);
        assertTrue(button.height() > 0);
        // The popup's height equals the screen height minus the button's bottom edge.
        assertEquals(screen.getResources().getDisplayMetrics().heightPixels - button.bottom, popup.getHeight());
        tapRow(popup.getContentView().findViewById(R.id.gridView), "歌手");
        popup.getContentView().findViewById(R.id.completeBt).performClick();
        waitFor("the singers", () -> rows(screen).toString().contains("歌手乙"));
        assertFalse(rows(screen).toString().contains("主持甲"));
        // The title follows the skill chosen in the popup.
        assertEquals("歌手", ((TextView) screen.findViewById(R.id.backBtn)).getText().toString());

        tapRow(screen.findViewById(R.id.listView), "歌手乙");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArtistTrendActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen receives the tapped artist's id.
        assertEquals(singer[0], next.getStringExtra("xx_key_id"));
    }

    @Test
    public void aVisitorSeesTheProfileAndPostsChatsAndOpensInfoAndPictures() {
        String[] artist = member(1, "主持丙", "21");
        // Posted as the artist, with two images.
        call("actor/publishstatus", "content", "今日演出",
                "images", "[\"http://api.app.example/static/a.png\",\"http://api.app.example/static/b.png\"]");
        // A second user signs up and becomes the visitor.
        signUp("13912340998", "secret1");
        // With the chat login flag cleared, tapping contact must log in before the chat opens, as
        // checked below.
        XAppData.setYWLogin(false);

        Activity screen = start(ArtistTrendActivity.class, new Intent().putExtra("xx_key_id", artist[0]));
        AbsListView posts = screen.findViewById(R.id.listView);
        waitFor("the profile", () -> texts(screen).contains("主持丙") && rows(posts).size() == 1);
        assertTrue(rows(posts).get(0).contains("今日演出"));
        assertEquals("婚礼主持|", texts(screen.findViewById(R.id.labelFl)));

        screen.findViewById(R.id.contactBtn).performClick();
        Intent[] chat = new Intent[1];
        // Assigning inside the condition keeps the started intent once it appears.
        waitFor("the chat", () -> (chat[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.ACTION, chat[0].getAction());
        assertTrue(XAppData.isYWLogin());
        // The chat screen shows "Chat with" and the artist's id once the separators are removed.
        assertEquals("Chat with " + artist[0], texts(start(ChatActivity.class, chat[0])).replace("|", ""));

        idle();
        screen.findViewById(R.id.infoTv).performClick();
        Activity info = startNext(screen);
        assertTrue(info instanceof UserInfoActivity);
        assertTrue(texts(info).contains("主持丙"));

        View row = posts.getAdapter().getView(0, null, posts);
        AbsListView grid = row.findViewById(R.id.gridView);
        // Tapping the second image opens the picture viewer at page 1.
        grid.performItemClick(null, 1, 1);
        Activity picture = startNext(screen);
        assertTrue(picture instanceof PictureDetailActivity);
        assertEquals(1, ((ViewPager) picture.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
