/*
 * Exercises the My tab's header and menus for each role a user can switch to, the web-page screens
 * and their fragment, the invite screen's share buttons and the messages button, running real
 * activities under Robolectric. Each test builds its account through inherited server calls,
 * starts screens, and waits for asynchronous loads before asserting on shown text or launched
 * intents. The static helpers are shared by the tests: routes checks a menu's row count against
 * the expected screens and then taps each row in order, while switchTo swaps the stored session
 * and posts an update event so the already open tab redraws for the new role.
 */
package com.galvadex.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.mobileim.ui.ChatActivity;
import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.WebActivity;
import com.galvadex.show.activity.WebFrag;
import com.galvadex.show.activity.apply.ApplyActivity;
import com.galvadex.show.activity.artist.dispute.ArtistDisputeActivity;
import com.galvadex.show.activity.artist.schedule.ArtistScheduleActivity;
import com.galvadex.show.activity.artist.trend.ArtistTrendActivity;
import com.galvadex.show.activity.be.BeIDAuthActivity;
import com.galvadex.show.activity.business.BusinessDetailActivity;
import com.galvadex.show.activity.business.dispute.BusinessDisputeActivity;
import com.galvadex.show.activity.businessevent.BusinessEventActivity;
import com.galvadex.show.activity.discuss.DiscussActivity;
import com.galvadex.show.activity.event.EventActivity;
import com.galvadex.show.activity.invite.InviteActivity;
import com.galvadex.show.activity.label.LabelManageActivity;
import com.galvadex.show.activity.networker.fans.NetworkerFansActivity;
import com.galvadex.show.activity.networker.trend.NetworkerTrendActivity;
import com.galvadex.show.activity.set.AboutActivity;
import com.galvadex.show.activity.set.CustomerServiceActivity;
import com.galvadex.show.activity.set.LoginActivity;
import com.galvadex.show.activity.set.RedEnvelopeActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.event.UserUpdateEvent;
import com.lib.core.widget.bottombar.BottomBar;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab and the screens around it: web pages, inviting friends and the messages button.
 */
public class MyTabTest extends AppTest {

    /** The page the stand-in host serves for a URL, fetched through the proxy the app uses. */
    private static String page(String url) {
        // A Scanner delimited by \A, the start of input, returns the whole body as one token, and
        // try-with-resources closes the stream; an empty body would make next throw
        // NoSuchElementException rather than return an empty string.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            // Any I/O failure becomes an AssertionError carrying the URL, so a failed fetch fails
            // the calling test without each test declaring IOException.
            throw new AssertionError(url, e);
        }
    }

    private static String loaded(Activity activity) {
        // The cast expects the webView id to hold this WebView class; any other view type there
        // throws ClassCastException.
        return ((WebView) activity.findViewById(R.id.webView)).getUrl();
    }

    /** Taps every row of the menu and checks the screen each opens. */
    @SafeVarargs
    private static void routes(Activity main, AbsListView menu, Class<? extends Activity>... screens) {
        // Checking the count first makes an extra or missing menu row fail here instead of passing
        // with fewer taps.
        assertEquals(screens.length, menu.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // A fresh row view is built from the adapter and clicked with both position and id set
            // to i.
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            // The click's posted work runs before the launched screen is checked against
            // screens[i].
            idle();
            started(main, screens[i]);
        }
    }

    /** Switches the stored login to another role, as the role screens do, and tells the My tab. */
    private static void switchTo(int role) {
        // The user/switchrole answer carries a session for the chosen role; storing it makes later
        // calls act as that role.
        XAppData.getInstance().setSession(call("user/switchrole", "role", String.valueOf(role)).optString("session"));
        // The event tells the open My tab to refresh, which the header waits after each switch
        // depend on.
        EventBus.getDefault().post(new UserUpdateEvent(0));
    }

    @Test
    public void theMyTabShowsEachRolesHeaderAndMenus() {
        // The returned id reappears inside each role's member or merchant number in the header
        // checks.
        String id = signUpAs("13700000001", 1, "小艺");
        String card = "http://api.app.example/static/avatar.png";
        // Each kind saves identity details first and then the profile, so the later switches to
        // the artist and merchant roles find profiles.
        for (String kind : new String[]{"Merchant", "Star"}) {
            call("user/regist" + kind + "SaveIndentify", "real_name", "张三", "identify_id", "11010119900307123X",
                    "identify_card_front", card, "identify_card_back", card);
            call("user/regist" + kind, "nickname", "小艺", "phone", "13700000001", "wechat", "wx1",
                    "introduce", "专业团队");
        }
        // Starting from role 0 gives the tourist view, whose three grid rows all lead to ID
        // authentication.
        XAppData.getInstance().setSession(call("user/switchrole", "role", "0").optString("session"));

        MainActivity main = start(MainActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        idle();
        // Index 1 relies on the home fragment having been added first; tab stays the same view
        // across role switches, so the later waits see it redraw.
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView(); // after HomeFrag
        AbsListView grid = tab.findViewById(R.id.gridView);
        AbsListView list = tab.findViewById(R.id.listView);
        // The expected strings list the header's texts separated by |, so startsWith pins their
        // order and values and ignores what follows.
        waitFor("the tourist header", () -> texts(tab).startsWith("我的|用户0001|游客|"));
        routes(main, grid, BeIDAuthActivity.class, BeIDAuthActivity.class, BeIDAuthActivity.class);
        routes(main, list, InviteActivity.class, CustomerServiceActivity.class, AboutActivity.class);

        switchTo(1);
        // The artist header shows the member number as 1 followed by the user's id.
        waitFor("the artist header", () -> texts(tab).startsWith("我的|小艺|艺人|会员号：1" + id + "|0岁|"));
        routes(main, grid, ArtistTrendActivity.class, EventActivity.class, ApplyActivity.class,
                ArtistDisputeActivity.class, DiscussActivity.class);
        routes(main, list, LabelManageActivity.class, ArtistScheduleActivity.class, InviteActivity.class,
                RedEnvelopeActivity.class, CustomerServiceActivity.class, AboutActivity.class);

        switchTo(2);
        // The merchant header shows 2 followed by the id, then the introduce text sent at
        // registration.
        waitFor("the merchant header", () -> texts(tab).startsWith("我的|小艺|商家|商家号：2" + id + "|专业团队|"));
        // Only the merchant grid is checked; its list rows are not tapped.
        routes(main, grid, BusinessDetailActivity.class, BusinessEventActivity.class, BusinessDisputeActivity.class,
                DiscussActivity.class);

        switchTo(3);
        waitFor("the networker header", () -> texts(tab).startsWith("我的|小艺|网红|会员号：3" + id + "|"));
        // A click with a null view still reaches the listener, and the first networker row must
        // pass the user's id as xx_key_id.
        grid.performItemClick(null, 0, 0);
        assertEquals(id, started(main, NetworkerTrendActivity.class).getStringExtra("xx_key_id"));
        // routes taps row 0 again and then row 1, checking those two screens by class only.
        routes(main, grid, NetworkerTrendActivity.class, NetworkerFansActivity.class);
    }

    @Test
    public void webPagesOpenWithTheirTitleAndAddress() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.protocalBtn).performClick();
        // The intent the button fired is handed to start, so the web screen is built from it.
        Activity terms = start(WebActivity.class, started(login, WebActivity.class));
        assertEquals("http://api.service.example/Mobile/serverProtocal", loaded(terms));
        assertTrue(texts(terms).contains("平台服务协议"));
        // page fetches the loaded address, so the check covers what the server returns and not
        // only the URL.
        assertTrue(page(loaded(terms)).contains("服务协议"));
        // Pending work from the first screen runs before the privacy button is tapped.
        idle();
        login.findViewById(R.id.protocal1Btn).performClick();
        Activity privacy = start(WebActivity.class, started(login, WebActivity.class));
        assertTrue(texts(privacy).contains("隐私条款"));
        assertTrue(page(loaded(privacy)).contains("隐私政策"));

        Activity about = start(AboutActivity.class);
        // The about address carries v=1.0 as its query.
        assertEquals("http://api.app-host.example/Mobile/Index/about?v=1.0", loaded(about));
        assertTrue(texts(about).contains("关于我们") && page(loaded(about)).contains("演艺通告平台"));
        Activity service = start(CustomerServiceActivity.class);
        assertTrue(texts(service).contains("客服") && page(loaded(service)).contains("客服电话"));

        // WebFrag: the first address loads in place, a later link opens its own WebActivity.
        AppCompatActivity host = start(AppCompatActivity.class);
        // A bare AppCompatActivity hosts the fragment, so only WebFrag's own handling of the
        // xx_key_url and xx_key_title arguments is tested.
        WebFrag frag = new WebFrag();
        Bundle args = new Bundle();
        args.putString("xx_key_url", "http://api.app.example/page/about");
        args.putString("xx_key_title", "平台介绍");
        frag.setArguments(args);
        // commitNow creates the view at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        WebView web = frag.getView().findViewById(R.id.webView);
        assertEquals("http://api.app.example/page/about", web.getUrl());
        // The same page with only a fragment added returns false, leaving the WebView to load it,
        // and no activity starts.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://api.app.example/page/about#top"));
        assertNull(shadowOf(host).getNextStartedActivity());
        // A different address returns true and opens WebActivity with that address and the
        // fragment's own title.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://api.app.example/page/service"));
        Intent link = started(host, WebActivity.class);
        assertEquals("http://api.app.example/page/service", link.getStringExtra("xx_key_url"));
        assertEquals("平台介绍", link.getStringExtra("xx_key_title"));
    }

    @Test
    public void inviteSharesTheServersLinkOnceItHasLoaded() {
        // Without a login the link never loads, and the buttons do nothing.
        XAppData.getInstance().setLogout();
        // With no login the invite link load fails and shows an alert dialog, which the wait looks
        // for.
        InviteActivity early = start(InviteActivity.class);
        waitFor("the failed load", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        early.findViewById(R.id.wechatBtn).performClick();
        idle();
        early.findViewById(R.id.pyqBtn).performClick();
        idle();
        // No toast after both taps shows neither button tried to share without a link.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Kept by identity so the wait below can tell a new share from an old one.
        ShareAction before = ShareAction.getLastShared();

        String id = signUp("13700000003", "secret1");
        InviteActivity invite = start(InviteActivity.class);
        // The tap is repeated inside the wait because taps before the link loads do nothing; it
        // stops at the first tap that yields a new ShareAction.
        waitFor("the shared link", () -> {
            invite.findViewById(R.id.wechatBtn).performClick();
            idle();
            return ShareAction.getLastShared() != before;
        });
        ShareAction chat = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, chat.getPlatform());
        // The shared link is the invite page with uid set to the new user's id.
        assertEquals("http://api.app.example/page/invite?uid=" + id, chat.getWeb().getUrl());
        // The 分享成功 toast must appear before the second button is tapped.
        waitFor("the result", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        invite.findViewById(R.id.pyqBtn).performClick();
        idle();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShared().getPlatform());
        // The moments share reuses the same link as the chat share.
        assertEquals(chat.getWeb().getUrl(), ShareAction.getLastShared().getWeb().getUrl());
        // Two toasts, one per share, with none from the early taps.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theMessagesButtonOpensTheUsersConversations() {
        String id = signUp("13700000004", "secret1");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobileEt)).setText("13700000004");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.agreeCb)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        // The login screen finishing marks a login that went through; startNext then builds the
        // screen it launched.
        waitFor("the login", login::isFinishing);
        Activity main = startNext(login);

        main.findViewById(R.id.messageBtn).performClick();
        Activity chat = start(ChatActivity.class, started(main, ChatActivity.class));
        // With the separators removed, the chat screen's text is Conversations of followed by the
        // user's id.
        assertEquals("Conversations of " + id, texts(chat).replace("|", ""));
    }
}
