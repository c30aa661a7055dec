/*
 * Tests the merchant's flows under Robolectric in two layers. The set-up helpers create users,
 * events, applications and payments directly through protocol calls. The driving helpers open
 * screens, click by id or by menu tag, and read list rows by rendering them through the adapters.
 * Each test builds its state first, then walks the screens a merchant uses and checks the outcome
 * both on screen and again through the protocol. Users are switched with as, so the current
 * session decides whose data each call and screen sees; user leaves the new user current, and
 * apply leaves the merchant current.
 */
package com.galvadex.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.business.BusinessActivity;
import com.galvadex.show.activity.business.dispute.BusinessDisputeActivity;
import com.galvadex.show.activity.businessevent.BusinessEventActivity;
import com.galvadex.show.activity.discuss.DiscussActivity;
import com.galvadex.show.activity.networker.NetworkerSubscribeActivity;
import com.galvadex.show.activity.notice.NoticePayActivity;
import com.galvadex.show.activity.release.ReleaseActivity;
import com.galvadex.show.activity.release.ReleasePayActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.WechatPayBean;
import com.galvadex.show.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.lib.core.base.BaseTabAdapter;
import com.lib.core.widget.bottombar.BottomBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant's side: publish an event, pay, manage events, approve applicants, hired performers,
 * reviews, disputes and merchant pages. Merchants and artists are made through the protocol as the
 * app makes them (identity, registration, role switch).
 */
public class MerchantTest extends AppTest {
    /**
     * Static, so it keeps counting across the test instances JUnit creates for each method; each
     * user() call takes the next value, which keeps mobile numbers distinct within a run.
     */
    private static int seq;
    /** The pay arguments of the last event published through the protocol. */
    private static JSONObject payargs;

    // ---- the jobs ---------------------------------------------------------------------------

    @Test
    public void publishAnEventFromHomeOpensItsDepositToPay() {
        // With a merchant current, the home shortcut opens the publish form.
        user(2, "星光商家");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.businessReleaseBtn).performClick();
        Activity release = startNext(main);
        assertTrue(release instanceof ReleaseActivity);
        ((EditText) release.findViewById(R.id.nameEt)).setText("年会晚会");
        ((EditText) release.findViewById(R.id.addressEt)).setText("文三路1号");

        // The area picker is a screen of its own: its first province and first city are chosen and
        // confirmed, and giveBack hands the result over, since the shadowed starter does not
        // receive it by itself.
        click(release, R.id.areaEt);
        Activity area = startNext(release);
        AbsListView provinces = area.findViewById(R.id.provinceLv);
        waitFor("provinces", () -> provinces.getAdapter().getCount() > 0);
        provinces.performItemClick(null, 0, 0);
        ((AbsListView) area.findViewById(R.id.cityLv)).performItemClick(null, 0, 0);
        menu(area, "确定");
        giveBack(release, area);
        assertEquals("浙江省-杭州市", text(release, R.id.areaEt));

        // Start and end are both seven days ahead, at 10:00 and at 12:00.
        pickDateTime(release, R.id.startTimeEt, 7, 10);
        pickDateTime(release, R.id.endTimeEt, 7, 12);

        click(release, R.id.addBtn);
        Activity job = startNext(release);
        // loadedList clicks the type field and waits for the skills list; its first entry is the
        // skill the row check below expects.
        shadowOf(loadedList("the skills", () -> click(job, R.id.typeEt))).clickOnItem(0);
        ((EditText) job.findViewById(R.id.countEt)).setText("2");
        ((EditText) job.findViewById(R.id.moneyEt)).setText("500");
        ((EditText) job.findViewById(R.id.contentEt)).setText("有经验");
        // The job form finishes with a result, which giveBack passes to the publish form so that
        // the form lists the job.
        click(job, R.id.submitBtn);
        giveBack(release, job);
        assertTrue(rows(release.findViewById(R.id.listView)).get(0).contains("婚礼主持"));

        // Submitting publishes the event, closes the form with a toast and opens the deposit pay
        // screen.
        click(release, R.id.submitBtn);
        waitFor("the publish reply", release::isFinishing);
        assertEquals("发布成功，请支付定金", ShadowToast.getTextOfLatestToast());
        Activity pay = startNext(release);
        assertTrue(pay instanceof ReleasePayActivity);
        // 2 people at 500 yuan, 20 % deposit.
        assertEquals("200.00", text(pay, R.id.amountTv));
        // The merchant's type 1 list holds the new event, still at step 0 because no deposit is
        // paid.
        JSONObject row = call("merchant/activitylist", "type", "1").optJSONArray("activities").optJSONObject(0);
        assertEquals("年会晚会", row.optString("merchant_activity_title"));
        assertEquals(0, row.optInt("merchant_activity_step"));
    }

    @Test
    public void publishFormsTipEachEmptyFieldAndSendNothing() {
        user(2, "空表商家");
        Activity release = start(ReleaseActivity.class);
        // Six tips in the order the form checks its fields. Only the first five have a field to
        // fill; the last asks for a job to be added.
        String[] tips = {"请填写活动名称", "请选择活动地区", "请填写活动的详细地址", "请选择活动的开始时间",
                "请选择活动的结束时间", "请添加需要的人员"};
        int[] fields = {R.id.nameEt, R.id.areaEt, R.id.addressEt, R.id.startTimeEt, R.id.endTimeEt};
        // Each round submits, expects the next tip and then fills the field that tip named, so tip
        // i+1 proves that field i was accepted; for example, round 0 asks for the name and then
        // fills nameEt with x.
        for (int i = 0; i < tips.length; i++) {
            click(release, R.id.submitBtn);
            assertEquals(tips[i], tip());
            if (i < fields.length) {
                ((EditText) release.findViewById(fields[i])).setText("x");
            }
        }
        // After the last tip nothing may be sent: the form stays open and the type 0 list reports
        // a total of 0.
        settle();
        assertFalse(release.isFinishing());
        assertEquals(0, call("merchant/activitylist", "type", "0").optInt("total_count"));

        click(release, R.id.addBtn);
        Activity job = startNext(release);
        // The same walk on the job form: four tips and three fields, the last tip asking for the
        // description and leaving the form open.
        String[] jobTips = {"请选择艺人类型", "请填写所需人数", "请填写艺人价格", "请填写补充说明"};
        int[] jobFields = {R.id.typeEt, R.id.countEt, R.id.moneyEt};
        for (int i = 0; i < jobTips.length; i++) {
            click(job, R.id.submitBtn);
            assertEquals(jobTips[i], tip());
            if (i < jobFields.length) {
                ((EditText) job.findViewById(jobFields[i])).setText("1");
            }
        }
        assertFalse(job.isFinishing());
    }

    @Test
    public void payScreensHandThePayReqToWeChatAndThePaidEventRecruits() {
        user(2, "付款商家");
        String[] event = event("付款活动", 2, false);
        // One WechatPayBean parsed from the publish reply's pay arguments serves all three pay
        // screens, each of which takes it as the xx_key_intent extra.
        WechatPayBean bean = new Gson().fromJson(payargs.toString(), WechatPayBean.class);
        Class<?>[] screens = {ReleasePayActivity.class, NoticePayActivity.class, NetworkerSubscribeActivity.class};
        // These arrays line up by index with screens, because the amount view and the pay button
        // differ from screen to screen.
        int[] amounts = {R.id.amountTv, R.id.moneyTv, R.id.amountTv};
        int[] buttons = {R.id.payBtn, R.id.submitBtn, R.id.payBtn};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) screens[i];
            Activity pay = start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("xx_key_intent", bean));
            assertEquals("200.00", text(pay, amounts[i]));
            // Clearing the log makes the check below see only this click's send attempt.
            ShadowLog.clear();
            click(pay, buttons[i]);
            // The real SDK got the request and answers that WeChat is not installed here.
            assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString().contains("sendReq failed"));
            assertFalse(pay.isFinishing());
            // A cancelled payment leaves the pay screen open; a paid one closes it.
            assertTrue(payResult(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
            assertFalse(pay.isFinishing());
            assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
            assertTrue(payResult(BaseResp.ErrCode.ERR_OK).isFinishing());
            assertTrue(pay.isFinishing());
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        }

        // The events screen lists the unpaid event under tab 1 until its deposit order is marked
        // paid; a new screen instance is then started so the list loads again.
        BusinessEventActivity events = start(BusinessEventActivity.class);
        AbsListView publishing = tab(events, 1);
        waitFor("the unpaid event", () -> rows(publishing).toString().contains("等待支付"));
        // event[2] is the deposit order's prepay_id.
        server.markPaid(event[2]);
        events = start(BusinessEventActivity.class);
        AbsListView after = tab(events, 1);
        waitFor("the paid event", () -> rows(after).toString().contains("招人中"));
        assertFalse(rows(after).toString().contains("等待支付"));
    }

    @Test
    public void myEventsListByStateOpenTheirJobsAndCancel() {
        user(2, "活动商家");
        // One unpaid event with one seat and one paid event with two; both show in the all and
        // publishing tabs, and neither shows in tabs 2 and 3.
        event("待付活动", 1, false);
        String[] open = event("招人活动", 2, true);
        MainActivity main = start(MainActivity.class);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // Bottom bar item 4 is the tab holding the grid of entries.
        bar.getChildAt(4).performClick();
        idle();
        AbsListView grid = main.findViewById(R.id.gridView);
        waitForMyUser();
        // indexOf needs a row whose whole text is 活动| ; performItemClick is given no view here, so
        // only the position matters.
        grid.performItemClick(null, rows(grid).indexOf("活动|"), 0);
        BusinessEventActivity events = (BusinessEventActivity) startNext(main);

        AbsListView all = tab(events, 0);
        waitFor("all events", () -> rows(all).size() == 2);
        // 2 people at 500 yuan with a 20 % deposit: each label names its amount.
        assertTrue(rows(all).get(rowIndex(all, "招人活动")).contains("|定金：|200.00元|活动总额：|1000.00元（含押金）|"));
        AbsListView publishing = tab(events, 1);
        waitFor("publishing events", () -> rows(publishing).size() == 2);
        // Tabs 2 and 3 must stay empty; settle lets their loads finish before the count is read.
        for (int empty = 2; empty <= 3; empty++) {
            AbsListView list = tab(events, empty);
            settle();
            assertEquals(0, rows(list).size());
        }

        all.performItemClick(null, rowIndex(all, "招人活动"), 0);
        Activity detail = startNext(events);
        AbsListView jobs = detail.findViewById(R.id.listView);
        waitFor("the jobs", () -> rows(jobs).size() == 1);
        // No one is hired yet out of the two seats.
        assertTrue(rows(jobs).get(0).contains("已录用 0/2人"));
        // Cancelling moves the event to step 1, and the ended tab then lists it as completed.
        click(detail, R.id.cancelBtn);
        waitFor("the cancel", () -> call("activity/detail", "activity_id", open[0])
                .optJSONObject("activity").optInt("merchant_activity_step") == 1);

        // A new screen instance reloads the tabs after the cancel.
        events = start(BusinessEventActivity.class);
        AbsListView ended = tab(events, 3);
        waitFor("the ended tab", () -> rows(ended).size() == 1);
        assertTrue(rows(ended).get(0).contains("招人活动"));
        assertTrue(rows(ended).get(0).contains("已完成"));
    }

    @Test
    public void approveApplicantsPassesOneAndAFullJobGetsTheServersMessage() {
        // One seat and two applicants who apply and pay but are not passed, so the merchant
        // decides between them on screen.
        String[] merchant = user(2, "审核商家");
        String[] event = event("审核活动", 1, true);
        String[] first = user(1, "艺人甲");
        apply(merchant, first, event, false, false);
        String[] second = user(1, "艺人乙");
        apply(merchant, second, event, false, false);

        Activity detail = detail("审核活动");
        menu(detail, "查看申请");
        Activity applies = startNext(detail);
        AbsListView list = applies.findViewById(R.id.listView);
        waitFor("the applicants", () -> rows(list).size() == 2);
        int a = rowIndex(list, "艺人甲");
        assertTrue(rows(list).get(a).contains("通过申请"));
        // The contact button dials the applicant's mobile, which is element 2 of the user array.
        row(list, a).findViewById(R.id.contactBtn).performClick();
        Intent dial = shadowOf(applies).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + first[2], dial.getDataString());

        // Passing the first applicant closes the applicant list with a toast and opens a pay
        // screen for the one seat's price, 500.00; the job then counts one hire.
        row(list, a).findViewById(R.id.statusBtn).performClick();
        waitFor("the pass", applies::isFinishing);
        assertEquals("请支付定金", ShadowToast.getTextOfLatestToast());
        Activity pay = startNext(applies);
        assertTrue(pay instanceof ReleasePayActivity);
        assertEquals("500.00", text(pay, R.id.amountTv));
        assertEquals("1", job(event).optString("job_employ_num"));

        // idle lets the detail screen settle after the applicant list closed, before its menu is
        // used again.
        idle();
        menu(detail, "查看申请");
        Activity again = startNext(detail);
        AbsListView list2 = again.findViewById(R.id.listView);
        waitFor("the applicants", () -> rows(list2).size() == 2);
        assertTrue(rows(list2).get(rowIndex(list2, "艺人甲")).contains("已通过"));
        // The one seat is taken, so passing the second applicant must be refused with the server's
        // message and leave the list open.
        row(list2, rowIndex(list2, "艺人乙")).findViewById(R.id.statusBtn).performClick();
        waitFor("the refusal", () -> dialogShowing());
        assertEquals("该职位已招满", tip());
        assertFalse(again.isFinishing());
    }

    @Test
    public void hiredPerformersShowWithTheirState() {
        String[] merchant = user(2, "录用商家");
        // Two seats, so both artists can be passed; only the first pays its fee, so the second
        // stays waiting for payment.
        String[] event = event("录用活动", 2, true);
        apply(merchant, user(1, "已付艺人"), event, true, true);
        apply(merchant, user(1, "未付艺人"), event, true, false);
        AbsListView list = employ("录用活动").findViewById(R.id.listView);
        waitFor("the hired", () -> rows(list).size() == 2);
        View paid = row(list, rowIndex(list, "已付艺人"));
        assertTrue(texts(paid).contains("角色：婚礼主持"));
        // The paid hire's row shows its button bar.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btnLl).getVisibility());
        assertTrue(rows(list).get(rowIndex(list, "未付艺人")).contains("待支付"));
    }

    @Test
    public void reviewAPerformerShowsInTheirRatingAndReceivedReviews() {
        String[] merchant = user(2, "评价商家");
        String[] event = event("评价活动", 1, true);
        String[] artist = user(1, "被评艺人");
        apply(merchant, artist, event, true, true);
        Activity employ = employ("评价活动");
        AbsListView list = employ.findViewById(R.id.listView);
        waitFor("the hired", () -> rows(list).size() == 1);
        row(list, 0).findViewById(R.id.discussBtn).performClick();
        Activity review = startNext(employ);
        // A submit with nothing set and then one with only a rating must each show their own tip
        // before the full review goes through.
        menu(review, "提交");
        assertEquals("您还没有打分哦", tip());
        // radioButton4 gives the score that the artist's detail later reports as 8.0.
        click(review, R.id.radioButton4);
        menu(review, "提交");
        assertEquals("请写几句评价吧", tip());
        ((EditText) review.findViewById(R.id.contentEt)).setText("表现很好");
        menu(review, "提交");
        waitFor("the review", review::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The hired list reloads after the review and marks the row as reviewed.
        waitFor("the reload", () -> rows(list).toString().contains("已评价"));

        // Switching to the artist makes the received-reviews screen show the reviews given to that
        // artist.
        as(artist);
        assertEquals(8.0, call("actor/detail", "actor_id", artist[1]).optJSONObject("actor").optDouble("actor_rate"), 0.01);
        Activity received = start(DiscussActivity.class);
        AbsListView reviews = received.findViewById(R.id.listView);
        waitFor("the received review", () -> rows(reviews).size() == 1);
        assertTrue(rows(reviews).get(0).contains("表现很好"));
        assertTrue(rows(reviews).get(0).contains("评价商家"));
    }

    @Test
    public void raiseADisputeShowsForBothPartiesAndInThePool() {
        String[] merchant = user(2, "纠纷商家");
        String[] event = event("纠纷活动", 1, true);
        String[] artist = user(1, "纠纷艺人");
        apply(merchant, artist, event, true, true);
        Activity employ = employ("纠纷活动");
        AbsListView list = employ.findViewById(R.id.listView);
        waitFor("the hired", () -> rows(list).size() == 1);
        // complaintBtn opens the dispute form: an empty submit gets a tip, and a filled one closes
        // the form and turns the row to the dispute state.
        row(list, 0).findViewById(R.id.complaintBtn).performClick();
        Activity add = startNext(employ);
        menu(add, "提交");
        assertEquals("请填写申诉内容", tip());
        ((EditText) add.findViewById(R.id.contentEt)).setText("未按时到场");
        menu(add, "提交");
        waitFor("the dispute", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        waitFor("the reload", () -> rows(list).toString().contains("纠纷中"));

        // The dispute then shows in the merchant's list, in the public pool list and in the
        // artist's own list.
        assertEquals("未按时到场", firstOf(call("merchant/mydisputelist"), "disputes").optString("dispute_content"));
        assertTrue(call("penguinpool/list").optJSONArray("pools").toString().contains("未按时到场"));
        as(artist);
        assertEquals("纠纷活动", firstOf(call("actor/mydisputelist"), "disputes").optString("merchant_activity_title"));
    }

    @Test
    public void merchantDisputesListDetailWithVotesAndCancel() {
        String[] merchant = user(2, "撤销商家");
        String[] event = event("撤销活动", 1, true);
        String apply = apply(merchant, user(1, "撤销艺人"), event, true, true);
        // The merchant raises the dispute through the protocol, and its pool id comes from the
        // merchant's dispute list.
        call("activity/applydispute", "apply_id", apply, "apply_content", "临时取消");
        String pool = firstOf(call("merchant/mydisputelist"), "disputes").optString("pool_id");
        user(1, "路人");
        // A third user votes with support_type 1, which the detail shows as one supporter on the
        // from side and none on the to side.
        call("penguinpool/support", "pool_id", pool, "support_type", "1");
        // The session goes back to the merchant before the dispute screens open.
        as(merchant);

        Activity disputes = start(BusinessDisputeActivity.class);
        AbsListView list = disputes.findViewById(R.id.listView);
        waitFor("the disputes", () -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("撤销活动"));
        list.performItemClick(null, 0, 0);
        Activity detail = startNext(disputes);
        waitFor("the detail", () -> "临时取消".equals(text(detail, R.id.disputeContentTv)));
        assertEquals("1人支持", text(detail, R.id.fromCountTv));
        assertEquals("0人支持", text(detail, R.id.toCountTv));
        // submitBtn on the merchant's own dispute withdraws it; the list then reports the dispute
        // as withdrawn.
        click(detail, R.id.submitBtn);
        waitFor("the cancel", detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已撤销", firstOf(call("merchant/mydisputelist"), "disputes").optString("dispute_result"));
    }

    @Test
    public void merchantsListByDeepLinkAndOpenAProfile() {
        user(2, "浏览商家");
        event("浏览活动", 1, true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("show://merchantlist?title=商家"));
        String type = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name;
        assertEquals(BusinessActivity.class.getName(), type);
        Activity merchants = start(BusinessActivity.class, link);
        AbsListView list = merchants.findViewById(R.id.listView);
        waitFor("the merchants", () -> rows(list).toString().contains("浏览商家"));
        list.performItemClick(null, rowIndex(list, "浏览商家"), 0);
        Activity detail = startNext(merchants);
        waitFor("the profile", () -> "浏览商家".equals(text(detail, R.id.nameTv)));
        // The one published event gives the count of 1 in the address line.
        assertEquals("浙江省杭州市 · 发布：1场", text(detail, R.id.addressTv));
        assertEquals("浏览活动", text(detail, R.id.eventNameTv));

        // The seeded merchant's reviews: its detail shows the rating and both, and so does its 评价.
        list.performItemClick(null, rowIndex(list, "金牌演艺公司"), 0);
        Activity seeded = startNext(merchants);
        AbsListView comments = seeded.findViewById(R.id.listView);
        waitFor("the comments", () -> rows(comments).size() == 2);
        assertTrue(((RatingBar) seeded.findViewById(R.id.ratingBar)).getRating() > 0);
        assertTrue(rows(comments).get(0).contains("林小歌|") && rows(comments).get(1).contains("周舞者|"));
        // Signs in as the seeded merchant, so that its received reviews are listed as that
        // merchant.
        JSONObject login = call("userauth/signin", "username", "13600000001", "password", "merchant8");
        // The array built from the login holds only a session and an id, which are the only
        // elements as reads.
        as(new String[]{login.optString("session"), login.optString("u_id")});
        Activity received = start(DiscussActivity.class);
        AbsListView reviews = received.findViewById(R.id.listView);
        waitFor("the received reviews", () -> rows(reviews).size() == 2);
        assertTrue(rows(reviews).toString().contains("商家准时结算，沟通顺畅。"));
    }

    // ---- set-up through the protocol --------------------------------------------------------

    /** A new user registered in a role (1 artist, 2 merchant) and switched to it: {session, id, mobile}. */
    private static String[] user(int role, String name) {
        // The mobile is 13700000000 plus 1000 per role plus the sequence; for example, a merchant
        // made as the third user of a run gets 13700002003.
        String mobile = String.valueOf(13700000000L + role * 1000 + ++seq);
        String id = signUp(mobile, "secret1");
        // Role 2 uses the Merchant endpoints, and any other role uses the Actor ones.
        String kind = role == 2 ? "Merchant" : "Actor";
        // The order is identity first, then the role's registration, then the role switch, whose
        // reply carries the session used from then on.
        call("user/regist" + kind + "SaveIndentify", "real_name", name, "identify_id", "11010119900307123X",
                "identify_card_front", "f.jpg", "identify_card_back", "b.jpg");
        call("user/regist" + kind, "nickname", name, "phone", mobile, "wechat", "wx" + mobile, "city_id", "330100");
        // The array is {session, user id, mobile}; the approval test reads index 2 as the number
        // to dial.
        String[] user = {call("user/switchrole", "role", "" + role).optString("session"), id, mobile};
        as(user);
        return user;
    }

    private static void as(String[] user) {
        // Replaces both the session and the id, so the protocol calls and screens that follow act
        // as this user.
        XAppData.getInstance().setSession(user[0]);
        XAppData.getInstance().setId(user[1]);
    }

    /** The merchant publishes an event with one job at 500 yuan: {activity_id, job_id, deposit order}. */
    private static String[] event(String title, int seats, boolean paid) {
        // The start is a week ahead in seconds (7 × 86400 = 604800), and the end is two hours
        // (7200 s) later.
        long start = System.currentTimeMillis() / 1000 + 7 * 86400;
        JSONObject reply = call("activity/publish", "title", title, "province_id", "330000", "city_id", "330100",
                "address", "文三路1号", "start_time", "" + start, "end_time", "" + (start + 7200), "jobs",
                "[{\"skill_id\":\"21\",\"job_title\":\"婚礼主持\",\"job_num\":\"" + seats
                        + "\",\"job_price\":\"50000.0\",\"job_description\":\"有经验\"}]");
        // Kept in the static field for the pay screen test; the prepay_id inside it names the
        // deposit order that markPaid settles.
        payargs = reply.optJSONObject("payargs");
        String order = payargs.optString("prepay_id");
        if (paid) {
            server.markPaid(order);
        }
        // The job id is filled in only after the array exists, because job() reads the activity id
        // from element 0.
        String[] event = {reply.optString("activity_id"), null, order};
        event[1] = job(event).optString("job_id");
        return event;
    }

    /** WeChat answers a pay request with this code through WXPayEntryActivity, which then closes. */
    private Activity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // payAnswer builds the intent that carries the response to the WeChat callback screen; the
        // started screen is returned so that callers can check it finished.
        return start(WXPayEntryActivity.class, payAnswer(resp));
    }

    private static JSONObject job(String[] event) {
        // Reads the event's first job fresh from the server, so counts such as job_employ_num
        // reflect the latest passes.
        return call("activity/detail", "activity_id", event[0]).optJSONObject("activity")
                .optJSONArray("activity_jobs").optJSONObject(0);
    }

    /** The artist applies and pays the deposit; pass: the merchant passes it, paid: and pays the fee. */
    private static String apply(String[] merchant, String[] artist, String[] event, boolean pass, boolean paid) {
        as(artist);
        // The application creates the artist's order, which is then paid at once as the newest
        // order.
        String apply = call("actor/applyforactivity", "job_id", event[1], "apply_price", "50000",
                "apply_content", "我有经验").optString("apply_id");
        // Each markPaid targets the newest order, so it must directly follow the call that created
        // that order.
        server.markPaid(server.lastOrderId());
        as(merchant);
        // Without pass the application stays pending, and paid has an effect only together with
        // pass.
        if (pass) {
            call("activity/pass", "activity_id", event[0], "apply_id", apply);
            if (paid) {
                server.markPaid(server.lastOrderId());
            }
        }
        return apply;
    }

    private static JSONObject firstOf(JSONObject reply, String key) {
        JSONArray rows = reply.optJSONArray(key);
        // A reply without the array gives an empty object, so optString on the result yields an
        // empty string.
        return rows == null ? new JSONObject() : rows.optJSONObject(0);
    }

    // ---- driving screens --------------------------------------------------------------------

    /** My events → the event's row → its detail screen. */
    private Activity detail(String title) {
        // Starts the events screen afresh each time so its tabs load current data, and waits until
        // the title shows in the all tab.
        BusinessEventActivity events = start(BusinessEventActivity.class);
        AbsListView all = tab(events, 0);
        waitFor("my events", () -> rows(all).toString().contains(title));
        all.performItemClick(null, rowIndex(all, title), 0);
        return startNext(events);
    }

    /** The event's detail → its job row → the hired performers. */
    private Activity employ(String title) {
        Activity detail = detail(title);
        AbsListView jobs = detail.findViewById(R.id.listView);
        waitFor("the jobs", () -> rows(jobs).size() == 1);
        jobs.performItemClick(null, 0, 0);
        return startNext(detail);
    }

    private static AbsListView tab(BusinessEventActivity events, int tab) {
        ViewPager pager = events.findViewById(R.id.viewPager);
        // Switching the page and then idling lets the pager create that tab's fragment before its
        // view is read through the adapter.
        pager.setCurrentItem(tab);
        idle();
        return ((BaseTabAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
    }

    private static View row(AbsListView list, int i) {
        // A fresh view built with nothing to recycle, so rows outside the visible area render too.
        return list.getAdapter().getView(i, null, list);
    }

    /** Each row's texts as the list's adapter draws them. */
    private static List<String> rows(AbsListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    /**
     * Returns the first row that contains the text; when none does, it fails and lists every row,
     * so the failure shows what was on screen.
     */
    private static int rowIndex(AbsListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // idle before the click finishes earlier posted work, such as a dialog closing, and idle
        // after it runs what the click posted.
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the toolbar menu entry with this text. */
    private static void menu(Activity activity, String text) {
        idle();
        // Menu entries are found by a tag equal to their text, searching the whole window rather
        // than only the activity's content.
        View item = withTag(activity.getWindow().getDecorView(), text);
        assertTrue("no menu " + text, item != null);
        item.performClick();
        idle();
    }

    private static View withTag(View view, Object tag) {
        // Searches depth first, parents before children, and returns the first match, or null when
        // nothing matches.
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a day some days ahead at an hour in the screen's date then time dialogs. */
    private static void pickDateTime(Activity activity, int field, int days, int hour) {
        click(activity, field);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // The field click opens a date dialog first; after its confirm, the time dialog is the
        // latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are set to 0, so the time falls on the hour.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    private static void giveBack(Activity from, Activity finished) {
        // Only a finished screen has a result to give back; the result code and intent it set are
        // delivered to the starter together with the screen's own intent.
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    private static boolean dialogShowing() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog is still returned after it closes, so isShowing tells a newly
        // shown tip from an old one.
        return dialog != null && dialog.isShowing();
    }

    /** The message of the tip on screen, which is then closed. */
    private static String tip() {
        idle();
        assertTrue("no tip shown", dialogShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        // Dismissing makes dialogShowing false again, so the next tip() call fails unless a new
        // tip has been shown.
        dialog.dismiss();
        return message;
    }
}
