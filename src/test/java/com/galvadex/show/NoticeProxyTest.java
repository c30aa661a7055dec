/*
 * Covers publishing an announcement from the Notice tab, where red packets may cover the fee or a
 * payment screen takes over, the WeChat callback activities, and the district proxy screens
 * reached from the home page. Tests start real activities, pass results between them by hand
 * through receiveResult or startNext, and wait on the server through waitFor before asserting. In
 * weChatCallbackScreens the test instance registers on EventBus, and onPay appends each WXPayEvent
 * to events, so that test reads the events in posting order. Private helpers find fragments, build
 * and click list rows, and search a view tree for an exact text.
 */
package com.galvadex.show;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.area.AreaActivity;
import com.galvadex.show.activity.home.HomeFrag;
import com.galvadex.show.activity.notice.NoticeAddActivity;
import com.galvadex.show.activity.notice.NoticeFrag;
import com.galvadex.show.activity.notice.NoticePayActivity;
import com.galvadex.show.activity.notice.NoticeRedPacketActivity;
import com.galvadex.show.activity.proxy.ProxyDetailActivity;
import com.galvadex.show.event.WXPayEvent;
import com.galvadex.show.wxapi.WXEntryActivity;
import com.galvadex.show.wxapi.WXPayEntryActivity;
import com.lib.core.widget.bottombar.BottomBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10: publishing an announcement (red packets, payment), the WeChat callback screens and the
 * district proxy screens.
 */
public class NoticeProxyTest extends AppTest {
    /**
     * Filled only while this instance is registered with EventBus, which happens in
     * weChatCallbackScreens alone, so other tests leave it empty.
     */
    private final List<WXPayEvent> events = new ArrayList<>();

    @Subscribe
    public void onPay(WXPayEvent event) {
        events.add(event);
    }

    /** Signs up, opens the main screen on the Notice tab and taps its "发布" menu. */
    private NoticeAddActivity openPublish(String mobile, NoticeFrag[] frag) {
        // Each test passes its own mobile number, giving it a separate account.
        signUp(mobile, "secret1");
        MainActivity main = start(MainActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        idle();
        // The fragment goes back through the one-element array so the caller can later check that
        // its list shows the new announcement.
        frag[0] = fragment(main, NoticeFrag.class);
        // If no view has exactly this text, find returns null and the click throws
        // NullPointerException.
        find(frag[0].getView(), "发布").performClick();
        NoticeAddActivity add = (NoticeAddActivity) startNext(main);
        // The publish and red packet rows refuse to go on until the types load, as publishTips
        // shows, so this wait comes first.
        waitFor("the announcement types", () -> texts(add).contains("普通通告"));
        return add;
    }

    private static void fill(Activity add, String title, String content) {
        ((EditText) add.findViewById(R.id.titleEt)).setText(title);
        ((EditText) add.findViewById(R.id.contentEt)).setText(content);
    }

    @Test
    public void packetsCoveringTheFeePublishAtOnce() {
        NoticeFrag[] frag = new NoticeFrag[1];
        NoticeAddActivity add = openPublish("13800100001", frag);
        fill(add, "周末招聘模特", "周六在杭州拍摄，需要两名模特");
        add.findViewById(R.id.redPackageLl).performClick();
        NoticeRedPacketActivity packets = (NoticeRedPacketActivity) startNext(add);
        ListView list = packets.findViewById(R.id.listView);
        // A new account is expected to hold two packets.
        waitFor("the red packets", () -> list.getAdapter().getCount() == 2);
        // 新人红包 ¥5 covers the ¥5 fee of 普通通告, so 注册红包 can no longer be picked.
        clickRow(list, 0);
        clickRow(list, 1);
        TextView confirm = packets.findViewById(R.id.submitBtn);
        // The label carries the chosen total, so ¥5.00 shows the second tap added nothing.
        assertEquals("确认（¥5.00）", confirm.getText().toString());
        confirm.performClick();
        assertTrue(packets.isFinishing());
        // Robolectric does not pass results between activities by itself, so the packet screen's
        // result is fed back to the form with its request intent.
        shadowOf(add).receiveResult(packets.getIntent(), Activity.RESULT_OK, shadowOf(packets).getResultIntent());
        // The form shows the packet total as a deduction.
        assertEquals("－¥5.00", ((TextView) add.findViewById(R.id.redPackageTv)).getText().toString());
        idle();

        add.findViewById(R.id.submitBtn).performClick();
        waitFor("the publish", add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // With the whole fee covered, publishing finishes with a toast and launches no payment
        // screen.
        assertNull(shadowOf(add).getNextStartedActivity());
        waitFor("the list to show it", () -> texts(frag[0].getView()).contains("周末招聘模特"));
        // Only the unpicked packet remains on the server, showing the chosen one was spent.
        JSONArray left = call("redpacket/list").optJSONArray("redpackets");
        assertEquals(1, left.length());
        assertEquals("注册红包", left.optJSONObject(0).optString("redpacket_title"));
    }

    @Test
    public void aFeeLeftOverWaitsForPaymentAndTheWeChatAnswer() {
        NoticeFrag[] frag = new NoticeFrag[1];
        NoticeAddActivity add = openPublish("13800100002", frag);
        find(add.findViewById(R.id.rlv), "加急通告").performClick();
        // Choosing 加急通告 changes the price line the form shows.
        assertTrue(texts(add).contains("发布公告加急通告/条"));
        fill(add, "急招主持人", "今晚婚礼需要主持人一名，速联系");
        add.findViewById(R.id.submitBtn).performClick();
        waitFor("the publish", add::isFinishing);
        // The fee is not covered here, so finishing the form launches the payment screen at 30.00.
        NoticePayActivity pay = (NoticePayActivity) startNext(add);
        assertEquals("30.00", ((TextView) pay.findViewById(R.id.moneyTv)).getText().toString());
        assertEquals("公共发布价格加急通告／条", ((TextView) pay.findViewById(R.id.tipsTv)).getText().toString());
        // Before payment the new announcement is absent from page 1 of the server list.
        assertFalse(call("announce/list", "page", "1").toString().contains("急招主持人"));

        assertTrue(server.markPaid(server.lastOrderId()));
        // After the order is marked paid, the pay callback screen is started with a default
        // PayResp.
        start(WXPayEntryActivity.class, payAnswer(new PayResp()));
        // The payment screen finishes and shows 支付成功, after which the Notice list reloads with the
        // new item.
        assertTrue(pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor("the list to reload", () -> texts(frag[0].getView()).contains("急招主持人"));
    }

    @Test
    public void publishTips() {
        signUp("13800100003", "secret1");
        NoticeAddActivity add = start(NoticeAddActivity.class);
        waitFor("the announcement types", () -> texts(add).contains("普通通告"));
        // A title of only spaces counts as empty, so the content rule is not reached.
        fill(add, "  ", "周六在杭州拍摄，需要两名模特");
        add.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入标题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        idle();
        // Trimmed, the content has nine characters, one short of the ten required.
        fill(add, "招聘", "  九个字的内容而已啊 ");
        add.findViewById(R.id.submitBtn).performClick();
        assertEquals("不可少于10个字", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        settle();
        // Neither tip closes the form or starts another screen.
        assertFalse(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity());

        // Without the types (here their load fails) neither the packets nor the publish can go on.
        offline(() -> {
            // Inside offline the type load fails with the network tip, leaving no type chosen.
            NoticeAddActivity early = start(NoticeAddActivity.class);
            waitForTip("网络连接失败，请检查网络");
            early.findViewById(R.id.redPackageLl).performClick();
            assertEquals("请选择类型", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            idle();
            fill(early, "招聘", "周六在杭州拍摄，需要两名模特");
            early.findViewById(R.id.submitBtn).performClick();
            assertEquals("请选择类型", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertNull(shadowOf(early).getNextStartedActivity());
        });
    }

    @Test
    public void weChatCallbackScreens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (Class<?> type : new Class<?>[] {WXEntryActivity.class, WXPayEntryActivity.class}) {
            ActivityInfo info = pm.getActivityInfo(new android.content.ComponentName(
                    RuntimeEnvironment.getApplication(), type), 0);
            assertEquals("com.galvadex.show.wxapi", type.getPackage().getName());
            // The package and exported checks pin where the WeChat SDK expects these callbacks and
            // that outside apps may start them.
            assertTrue(type.getSimpleName() + " must be exported", info.exported);
        }
        EventBus.getDefault().register(this);
        PayResp paid = new PayResp();
        paid.prepayId = "wx1";
        // A real PayResp gives one event marked as success that carries the same response, so its
        // prepayId can be read.
        assertTrue(start(WXPayEntryActivity.class, payAnswer(paid)).isFinishing());
        assertEquals(1, events.size());
        assertTrue(events.get(0).isSuccess);
        assertEquals("wx1", ((PayResp) events.get(0).resp).prepayId);
        // An answer to another command is posted as not a payment.
        assertTrue(start(WXPayEntryActivity.class, payAnswer(new SendAuth.Resp())).isFinishing());
        // The second event, from the SendAuth answer, is marked as not successful.
        assertFalse(events.get(1).isSuccess);

        assertTrue(start(WXEntryActivity.class).isFinishing());
        assertTrue(start(WXEntryActivity.class, payAnswer(new SendAuth.Resp())).isFinishing());
        // WXEntryActivity finishes with or without data and posts no pay event, so the count stays
        // at two.
        assertEquals(2, events.size());
    }

    @Test
    public void districtProxy() {
        signUp("13800100004", "secret1");
        MainActivity main = start(MainActivity.class);
        // The regional agent button on the home fragment opens the province list.
        fragment(main, HomeFrag.class).getView().findViewById(R.id.regionalAgentBtn).performClick();
        AreaActivity area = (AreaActivity) startNext(main);
        ListView provinces = area.findViewById(R.id.listView);
        waitFor("the provinces", () -> provinces.getAdapter().getCount() > 0);
        assertTrue(texts(row(provinces, 0)).contains("浙江省"));
        // Tapping the first province, 浙江省, opens its proxy detail.
        clickRow(provinces, 0);
        ProxyDetailActivity detail = (ProxyDetailActivity) startNext(area);
        assertTrue(texts(detail).contains("浙江省"));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        List<Fragment> tabs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // instantiateItem creates both tab fragments so their lists can be reached; tab 0
            // lists cities with a proxy, tab 1 cities without.
            tabs.add((Fragment) pager.getAdapter().instantiateItem(pager, i));
        }
        ListView proxied = tabs.get(0).getView().findViewById(R.id.listView);
        ListView unproxied = tabs.get(1).getView().findViewById(R.id.listView);
        // The proxied tab holds one city and the other tab two.
        waitFor("both tabs", () -> proxied.getAdapter().getCount() == 1 && unproxied.getAdapter().getCount() == 2);
        assertEquals("杭州市|代理：张经理|13800000001|", texts(row(proxied, 0)));
        assertEquals("宁波市|暂无代理|", texts(row(unproxied, 0)));

        clickRow(unproxied, 0);
        idle();
        // A city with no proxy opens no dialog.
        assertNull(tabs.get(1).getChildFragmentManager().findFragmentByTag("dialog"));

        clickRow(proxied, 0);
        idle();
        // The contact dialog is looked up by the tag dialog in the tab's child fragment manager.
        DialogFragment dialog = (DialogFragment) tabs.get(0).getChildFragmentManager().findFragmentByTag("dialog");
        assertEquals("区域代理|代理地区：|杭州市|代理人：|张经理|联系电话：|13800000001|取消|联系代理|",
                texts(dialog.getView()));
        dialog.getView().findViewById(R.id.cancelBtn).performClick();
        idle();
        assertNull(tabs.get(0).getChildFragmentManager().findFragmentByTag("dialog"));
        // Cancel closes the dialog without starting any activity.
        assertNull(shadowOf(detail).getNextStartedActivity());

        clickRow(proxied, 0);
        idle();
        dialog = (DialogFragment) tabs.get(0).getChildFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.submitBtn).performClick();
        idle();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming starts an ACTION_DIAL intent for the proxy's number.
        assertEquals("tel:13800000001", dial.getDataString());
        // Confirming also closes the dialog.
        assertNull(tabs.get(0).getChildFragmentManager().findFragmentByTag("dialog"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, so with duplicates the earliest added
        // wins; finding none fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row that is not attached to the
        // list.
        return list.getAdapter().getView(position, null, list);
    }

    private static void clickRow(ListView list, int position) {
        // Position and id are both passed as position.
        list.performItemClick(row(list, position), position, position);
    }

    /** The visible TextView below root whose text is exactly the given one. */
    private static TextView find(View root, String text) {
        // Depth-first: the node itself is tested before its children, so the first match in child
        // order wins, and null means nothing matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
