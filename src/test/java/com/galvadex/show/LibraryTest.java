/*
 * Tests the com.lib.core classes directly under Robolectric. PagingScreen is a minimal
 * BaseActivity whose hooks record each load and report a paging total, which lets the base class's
 * switching between refresh and load more be traced step by step. The other tests drive
 * DialogManager's tip and message dialogs, the main screen's BottomBar through EventBus events and
 * clicks, and StringUtil's asset reading.
 */
package com.galvadex.show;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.home.HomeFrag;
import com.galvadex.show.activity.notice.NoticeFrag;
import com.lib.core.base.BaseActivity;
import com.lib.core.dialog.DialogManager;
import com.lib.core.eventbus.BottomChangeEvent;
import com.lib.core.eventbus.BottomTipsEvent;
import com.lib.core.util.StringUtil;
import com.lib.core.widget.bottombar.BottomBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library layer com.lib.core through its own code: the base screen's list, refresh and web
 * wiring, the tip and message dialogs, the bottom bar and the asset reader.
 */
public class LibraryTest extends AppTest {

    /** A paging list screen (a total of 45 rows, 20 a page) whose layout also holds a web view. */
    public static class PagingScreen extends BaseActivity {
        /**
         * One entry per loadData call, holding the page number plus " more" when the call came
         * from load more, so the order of loads can be checked.
         */
        final List<String> loads = new ArrayList<>();

        @Override
        public int create() {
            return R.layout.comm_listview_activity;
        }

        @Override
        public void initCustomView() {
            // The list layout holds no web view, so one with id webView is added to the content
            // frame; the test then expects the base class to load the xx_key_url extra into it.
            WebView web = new WebView(this);
            web.setId(R.id.webView);
            ((ViewGroup) findViewById(android.R.id.content)).addView(web);
        }

        @Override
        public void loadData() {
            loads.add(getPageNo() + (isLoadMore() ? " more" : ""));
            // 45 rows at 20 a page gives pages of 20, 20 and 5, so load more stays on after pages
            // 1 and 2 and turns off after page 3.
            setDirectionMode(45, 20);
            // Ends the refresh or load at once, since there is no request to wait for.
            finishRefresh();
        }
    }

    @Test
    public void baseActivityPagesWithRefreshAndLoadMoreAndLoadsTheUrl() {
        String url = "http://api.app.example/page/about";
        PagingScreen screen = start(PagingScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), PagingScreen.class).putExtra("xx_key_url", url));
        assertEquals(url, ((WebView) screen.findViewById(R.id.webView)).getUrl());
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshView);
        // Starting the screen loads page 1 once, as a plain load.
        assertEquals(Arrays.asList("1"), screen.loads);
        assertTrue(refresh.isEnableLoadmore());

        // Traces the 45/20 paging: page 2 keeps load more on, page 3 turns it off, and one more
        // attempt is refused.
        assertTrue(refresh.autoLoadmore());
        assertTrue(refresh.isEnableLoadmore());
        assertTrue(refresh.autoLoadmore());
        assertFalse(refresh.isEnableLoadmore());
        assertFalse(refresh.autoLoadmore());

        // A refresh goes back to page 1 and turns load more on again; the looper is advanced 200
        // ms so the delayed work the refresh posts can run.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("1", "2 more", "3 more", "1"), screen.loads);
        assertTrue(refresh.isEnableLoadmore());
    }

    @Test
    public void tipAndMessageDialogsShowTheirTextAndConfirm() {
        PagingScreen screen = start(PagingScreen.class);
        // The tip's positive button closes it.
        DialogManager.buildTip(screen).setMessage("请输入手机号").show();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("请输入手机号", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(tip.isShowing());

        final List<String> confirmed = new ArrayList<>();
        // The positive listener receives the message text as its second argument; recording it
        // shows that the listener ran once with that text.
        DialogManager.buildMessage(screen).setMessage("确定删除？")
                .setPositiveListener((view, message, position) -> confirmed.add(message)).show();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除？", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("确定删除？"), confirmed);
        assertFalse(question.isShowing());
    }

    @Test
    public void bottomBarSwitchesFragmentsAndShowsTips() {
        signUp("13800000031", "secret1");
        MainActivity main = start(MainActivity.class);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // The tip view is the second child of the first child of tab 2's item.
        View noticeTip = ((ViewGroup) ((ViewGroup) bar.getChildAt(2)).getChildAt(0)).getChildAt(1);
        assertEquals(View.GONE, noticeTip.getVisibility());
        // BottomTipsEvent carries a tab and a count: a count of 3 shows tab 2's tip and a count of
        // 0 hides it. The assertions follow each post with no idle, so the bar must update on the
        // posting thread.
        EventBus.getDefault().post(new BottomTipsEvent(2, 3));
        assertEquals(View.VISIBLE, noticeTip.getVisibility());
        EventBus.getDefault().post(new BottomTipsEvent(2, 0));
        assertEquals(View.GONE, noticeTip.getVisibility());

        // Switching by event must hide the home fragment rather than remove it; each fragment is
        // found by the tag bottom_bar_ followed by its tab index.
        EventBus.getDefault().post(new BottomChangeEvent(2));
        idle();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag("bottom_bar_0");
        Fragment notice = fm.findFragmentByTag("bottom_bar_2");
        assertEquals(2, bar.getCurrentTab());
        assertTrue(home instanceof HomeFrag && home.isHidden());
        assertTrue(notice instanceof NoticeFrag && notice.isVisible());

        // A click on tab 0 switches back, showing the same home fragment instance and hiding the
        // notice fragment.
        bar.getChildAt(0).performClick();
        idle();
        assertEquals(0, bar.getCurrentTab());
        assertTrue(home.isVisible() && notice.isHidden());
    }

    @Test
    public void getAssetsJsonReadsAnAsset() throws Exception {
        // The path is relative, so the test expects to run from the module directory, where
        // src/main/assets holds the app's assets.
        String file = new String(Files.readAllBytes(Paths.get("src/main/assets/bottom_bar.json")),
                StandardCharsets.UTF_8);
        assertEquals(file, StringUtil.getAssetsJson(RuntimeEnvironment.getApplication(), "bottom_bar.json"));
        // A missing asset gives an empty string, not an exception.
        assertEquals("", StringUtil.getAssetsJson(RuntimeEnvironment.getApplication(), "none.json"));
    }
}
