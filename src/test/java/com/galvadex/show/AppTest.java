package com.galvadex.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.ButterKnifeTestSupport;

import com.galvadex.show.app.XAppData;
import com.galvadex.show.net.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: the stand-in server on a free loopback port, the JVM's proxy settings pointing
 * the app's unchanged URL at it, and small helpers to drive the main looper and read screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Robolectric resets preferences, not static fields: each test starts as a fresh install does. */
    @Before
    public void resetStatics() {
        ButterKnifeTestSupport.reset();
        XAppData.setUser(null);
        XAppData.setYWLogin(false);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the screen itself
            }
        }
        EventBus.getDefault().unregister(this);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity that the given one asked for last. */
    protected Activity startNext(Activity from) {
        Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it), at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent WeChat starts a callback screen with: the answer packed as the SDK packs it. */
    protected static Intent payAnswer(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent().putExtras(extras);
    }

    /** Waits until the My tab has loaded the logged-in user: its id is the stored one. */
    protected static void waitForMyUser() {
        String me = XAppData.getInstance().getId();
        waitFor("the My tab to show the logged-in user",
                () -> XAppData.getUser() != null && me.equals(XAppData.getUser().getUser_id()));
    }

    /** Opens a list dialog again until it offers the items that a server reply fills, and returns it. */
    protected static AlertDialog loadedList(String what, Runnable open) {
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(what, () -> {
            open.run();
            shown[0] = ShadowAlertDialog.getLatestAlertDialog();
            boolean ready = org.robolectric.Shadows.shadowOf(shown[0]).getItems().length > 0;
            if (!ready) {
                shown[0].dismiss();
            }
            return ready;
        });
        return shown[0];
    }

    /** Runs the step with the server out of reach: the proxy points at a closed loopback port. */
    protected static void offline(Runnable step) {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Waits until the latest dialog shows the message. */
    protected static void waitForTip(String message) {
        waitFor("the tip " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(
                String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Pulls the screen's list to refresh and waits until the refresh ends, as it must after a failed load too. */
    protected static void refreshEnds(View screen) {
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshView);
        refresh.autoRefresh(0);
        waitFor("the refresh to end", () -> !refresh.isRefreshing());
    }

    /** Lets pending replies arrive for a short while. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every visible text below the view, in order. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Calls the server through the app's own Request and returns the decrypted reply, failing on an error. */
    protected static JSONObject call(String method, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        final String[] result = new String[2];
        Request request = new Request(RuntimeEnvironment.getApplication());
        request.setDelegate(new Request.FLDRequestDelegate() {
            @Override
            public void requestSuccess(Request request, String body) {
                result[0] = body;
            }

            @Override
            public void requestFail(Request request, String info, int statusCode) {
                result[1] = info;
            }
        });
        request.request(method, params);
        waitFor(method, () -> result[0] != null || result[1] != null);
        if (result[1] != null) {
            throw new AssertionError(method + " failed: " + result[1]);
        }
        try {
            return new JSONObject(result[0]);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up a new user through the protocol and stores the login as LoginActivity does. */
    protected static String signUp(String mobile, String password) {
        call("userauth/sendsignupverifycode", "mobilephone", mobile);
        String code = server.verifyCode(mobile, "1");
        JSONObject reply = call("userauth/signup", "mobilephone", mobile, "verifycode", code, "password", password);
        XAppData.getInstance().setSession(reply.optString("session"));
        XAppData.getInstance().setId(reply.optString("u_id"));
        XAppData.getInstance().setLogin(true);
        return reply.optString("u_id");
    }

    /**
     * Signs up a user, registers it for a role (1 artist, 2 merchant, 3 networker) through the
     * protocol with a saved identity, and switches the stored login to that role.
     */
    protected static String signUpAs(String mobile, int role, String nickname) {
        String id = signUp(mobile, "secret1");
        String kind = role == 1 ? "Actor" : role == 2 ? "Merchant" : "Star";
        String card = "http://api.app.example/static/avatar.png";
        call("user/regist" + kind + "SaveIndentify", "real_name", "张三", "identify_id", "11010119900307123X",
                "identify_card_front", card, "identify_card_back", card);
        call("user/regist" + kind, "nickname", nickname, "phone", mobile, "wechat", "wx" + mobile);
        XAppData.getInstance().setSession(call("user/switchrole", "role", String.valueOf(role)).optString("session"));
        return id;
    }

    /**
     * Asserts that the activity last asked for the given screen (an implicit intent is resolved
     * through the manifest's filters) and returns that intent, naming the screen.
     */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        if (next.getComponent() == null) {
            android.content.pm.ResolveInfo info =
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            assertTrue("nothing handles " + next, info != null);
            next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
