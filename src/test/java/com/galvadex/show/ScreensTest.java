/*
 * Smoke-tests every screen of the app. everyScreenOpens reads the activities the package manager
 * lists for this package and builds each with the intent intentFor shapes for it. It then walks
 * the compiled class directories for concrete Fragment classes and attaches each to a bare
 * AppCompatActivity with argumentsFor's bundle. After each screen starts, drain waits until the
 * DataUtil- threads have been idle for several looks, so the first replies are handled before
 * teardown. Each screen's throwable is caught and recorded, so one crash does not hide the others,
 * and a single assertion at the end reports them all.
 */
package com.galvadex.show;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.galvadex.show.activity.home.HomeFrag;
import com.galvadex.show.activity.proxy.AreaDialog;
import com.galvadex.show.bean.AcivitiesBean;
import com.galvadex.show.bean.AreaBean;
import com.galvadex.show.bean.ArtistBean;
import com.galvadex.show.bean.BusinessEventBean;
import com.galvadex.show.bean.JobBean;
import com.galvadex.show.bean.ProxyBean;
import com.galvadex.show.bean.WechatPayBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every activity of the manifest and every fragment of the build opens, with a logged-in user and
 * the extras its callers send, lives through the server's first replies and closes.
 */
public class ScreensTest extends AppTest {
    /**
     * Shared Gson that builds the beans put into intents and into AreaDialog from JSON literals,
     * filling their fields straight from the JSON keys.
     */
    private static final Gson GSON = new Gson();
    /**
     * Id of the user signed up at the start of everyScreenOpens; intentFor puts it into the trend
     * screens' and UserInfoActivity's extras, so it must be set before any intent is built.
     */
    private String userId;

    @Test
    public void everyScreenOpens() throws Exception {
        // The sign-up gives every screen below a logged-in user and supplies the id that intentFor
        // passes on.
        userId = signUp("13800000077", "secret1");
        List<String> failures = new ArrayList<>();
        // GET_ACTIVITIES fills PackageInfo.activities with each activity the manifest declares, so
        // a new activity is covered without editing this test.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES)
                .activities;
        for (ActivityInfo info : activities) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                // setup() drives create, start, post-create, resume and visible, so the view
                // exists and the first requests have been sent before drain.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intentFor(type)).setup();
                drain();
                // Tearing down in order runs each activity's pause, stop and destroy code, so
                // crashes in those callbacks are caught and recorded too.
                screen.pause().stop().destroy();
            } catch (Throwable e) {
                // Catching Throwable also records Errors such as a missing class or a failed
                // assertion, and the loop goes on to the next screen.
                failures.add(info.name + ": " + e);
                e.printStackTrace();
            }
        }
        List<Class<?>> fragments = fragmentClasses();
        // The lower bound guards the scan: if the class root were not found, the list would be
        // empty and the loop would pass while testing nothing.
        assertTrue("fragments found: " + fragments, fragments.size() >= 11);
        for (Class<?> type : fragments) {
            try {
                // Each fragment gets a fresh bare host, so nothing one fragment leaves behind
                // reaches the next.
                ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
                AppCompatActivity host = controller.get();
                Fragment fragment = (Fragment) type.newInstance();
                // AreaDialog is shown as a dialog with its data given through setData rather than
                // added to a container; the ProxyBean carries a district and a manager's name and
                // phone.
                if (fragment instanceof AreaDialog) {
                    ((AreaDialog) fragment).setData(GSON.fromJson("{\"proxy_district\":\"杭州市\","
                            + "\"proxy_manager_user_name\":\"张经理\",\"proxy_manager_user_phone\":\"13800000001\"}",
                            ProxyBean.class));
                    ((DialogFragment) fragment).show(host.getSupportFragmentManager(), "dialog");
                } else {
                    // argumentsFor returns null for fragments that take no arguments, which leaves
                    // them without a bundle.
                    fragment.setArguments(argumentsFor(type));
                    // commitNow runs the transaction synchronously, so the fragment's view is
                    // created before drain; android.R.id.content is the activity's root content
                    // container.
                    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                }
                drain();
                // A fragment that started without a view counts as a failure even if nothing
                // threw.
                assertTrue(type.getName(), fragment.getView() != null);
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                failures.add(type.getName() + ": " + e);
                e.printStackTrace();
            }
        }
        // Comparing the list's text with "[]" makes the failure message name every crashed screen
        // with its throwable.
        assertEquals("screens that crash", "[]", failures.toString());
    }

    /**
     * Runs the main looper until no request of the app has been on its way for five looks in a row
     * (DataUtil's threads all wait for work).
     */
    private static void drain() {
        // A one-element array gives the lambda a counter it can change between looks, since
        // captured locals must be effectively final.
        final int[] quiet = {0};
        waitFor("the screen's requests", () -> {
            // A DataUtil- thread in any state but WAITING counts as busy, including RUNNABLE,
            // BLOCKED and TIMED_WAITING.
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("DataUtil-") && t.getState() != Thread.State.WAITING);
            // A busy look resets the count: the looks quiet, quiet, busy, then five quiet ones
            // give 1, 2, 0, 1…5 and end on the eighth look.
            quiet[0] = busy ? 0 : quiet[0] + 1;
            return quiet[0] >= 5;
        });
    }

    /** The intent of the form the screen's callers send. */
    private Intent intentFor(Class<?> type) {
        // An explicit intent for the class; each case adds what that screen reads, and unlisted
        // screens get no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Built on every call, though only the three pay-related cases put it in.
        WechatPayBean pay = GSON.fromJson("{\"appid\":\"wxstandin0000001\",\"mch_id\":\"1900000109\","
                + "\"prepay_id\":\"wx1\",\"nonce_str\":\"n1\",\"timestamp\":\"1700000000\",\"pay_sign\":\"S\","
                + "\"pay_fee\":\"10.00\"}", WechatPayBean.class);
        // The switch matches simple names, so classes with the same name in different packages get
        // the same extras.
        switch (type.getSimpleName()) {
            case "ArtistActivity":
                return intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("show://skill?skill_id=3&title=歌手"));
            case "BusinessActivity":
                return intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("show://merchantlist?title=商家"));
            case "WebActivity":
                return intent.setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse("show://openweb?url=http://api.app.example/page/about&title=关于我们"));
            case "ArtistTrendActivity":
            case "NetworkerTrendActivity":
                // The trend screens get the id of the user signed up above, so they load a user
                // that exists.
                return intent.putExtra("xx_key_id", userId);
            case "ArtistDisputeDetailActivity":
            case "BusinessDetailActivity":
            case "BusinessDisputeAddActivity":
            case "BusinessDisputeDetailActivity":
            case "BusinessEventApplyActivity":
            case "EmployActivity":
            case "EventDetailActivity":
            case "JobDetailActivity":
            case "NoticeDetailActivity":
            case "PoolDetailActivity":
                return intent.putExtra("xx_key_id", "1");
            case "BusinessEventDetailActivity":
                // The empty merchant_activity_employ_actors array gives the bean an empty list
                // rather than none.
                return intent.putExtra("xx_key_id", "1").putExtra("xx_key_intent", GSON.fromJson(
                        "{\"merchant_id\":\"1\",\"merchant_nickname\":\"商家\",\"merchant_activity_id\":\"1\","
                                + "\"merchant_activity_title\":\"年会\",\"merchant_activity_start_time\":1700000000,"
                                + "\"merchant_activity_end_time\":1700003600,\"merchant_activity_step\":1,"
                                + "\"merchant_activity_payment\":100,\"merchant_activity_employ_actors\":[]}",
                        BusinessEventBean.class));
            case "DiscussAddActivity":
                return intent.putExtra("xx_key_id", "1").putExtra("xx_key_ids", "1");
            case "JobInfoActivity":
                return intent.putExtra("xx_key_value", GSON.fromJson("{\"merchant_id\":\"1\","
                        + "\"merchant_activity_id\":\"1\",\"merchant_activity_title\":\"年会\","
                        + "\"merchant_activity_start_time\":1700000000,\"activity_jobs\":[]}", AcivitiesBean.class))
                        .putExtra("xx_key_values", GSON.fromJson("{\"job_id\":\"1\",\"job_title\":\"主持人\","
                                + "\"job_num\":\"2\",\"job_price\":\"500\",\"job_employ_num\":\"0\"}", JobBean.class));
            case "JobSearchActivity":
                return intent.putExtra("xx_key_value", "主持");
            case "NetworkerSubscribeActivity":
                return intent.putExtra("xx_key_intent", pay).putExtra("xx_key_name", "网红");
            case "NoticePayActivity":
                return intent.putExtra("xx_key_intent", pay).putExtra("xx_key_value", "10.00");
            case "ReleasePayActivity":
                return intent.putExtra("xx_key_intent", pay);
            case "NoticeRedPacketActivity":
                // 20.0 is stored as a double extra, not a string or int.
                return intent.putExtra("xx_key_value", 20.0);
            case "PickerActivity":
                // A String[] extra holding the two option labels.
                return intent.putExtra("xx_key_intent", new String[]{"拍照", "从手机相册选择"});
            case "PictureDetailActivity":
                // putStringArrayListExtra needs an ArrayList, which Arrays.asList does not return,
                // so the list is copied; position 1 points inside the two URLs.
                return intent.putStringArrayListExtra("xx_key_urls", new ArrayList<>(Arrays.asList(
                        "http://api.app.example/static/banner_1.png", "http://api.app.example/static/banner_2.png")))
                        .putExtra("xx_key_position", 1);
            case "ProxyDetailActivity":
                return intent.putExtra("xx_key_intent", GSON.fromJson("{\"district_id\":\"330000\","
                        + "\"district_name\":\"浙江省\",\"district_childs\":[]}", AreaBean.class));
            case "PasswordActivity":
            case "BeIDAuthActivity":
                // Both screens take the same int door extra.
                return intent.putExtra("xx_key_door", 1);
            case "RegisterPasswordActivity":
                return intent.putExtra("xx_key_value", "13800000078").putExtra("xx_key_values", "123456");
            case "TrendAddActivity":
                // Door 0 plus a one-item list of image paths; the file is not created here.
                return intent.putExtra("xx_key_door", 0).putStringArrayListExtra("xx_key_intent",
                        new ArrayList<>(Arrays.asList("/sdcard/DCIM/trend.jpg")));
            case "UserInfoActivity":
                // userId is spliced into the JSON, so the bean's actor_id is the signed-up user's.
                return intent.putExtra("xx_key_intent", GSON.fromJson("{\"actor_id\":\"" + userId + "\","
                        + "\"actor_nickname\":\"艺人\",\"actor_gender\":1,\"actor_birthday\":\"1990-03-07\","
                        + "\"actor_skills\":[{\"skill_id\":\"3\",\"skill_title\":\"歌手\"}]}", ArtistBean.class));
            default:
                return intent;
        }
    }

    /** The arguments the fragment's host gives it (none for the bottom tabs). */
    private static Bundle argumentsFor(Class<?> type) {
        // Built up front but returned only by the listed cases; every other fragment gets null.
        Bundle args = new Bundle();
        switch (type.getSimpleName()) {
            case "ProxyFrag":
                args.putString("xx_key_id", "330000");
                args.putInt("xx_key_door", 0);
                return args;
            case "WebFrag":
                args.putString("xx_key_url", "http://api.app.example/page/about");
                args.putString("xx_key_title", "关于我们");
                return args;
            case "ApplyFrag":
            case "BusinessEventFrag":
            case "EventFrag":
                args.putInt("xx_key_door", 0);
                return args;
            default:
                return null;
        }
    }

    /** Every concrete fragment among the compiled classes of the app and its library. */
    private static List<Class<?>> fragmentClasses() throws Exception {
        // The class file's resource name, e.g. com/galvadex/show/activity/home/HomeFrag.class.
        String home = HomeFrag.class.getName().replace('.', '/') + ".class";
        // Going through a URI decodes escapes such as %20; this works only while the classes sit
        // in a directory, since a jar entry is not a File.
        String path = new File(ScreensTest.class.getClassLoader().getResource(home).toURI()).getPath();
        // Cutting the resource name off the end leaves the classes root; File drops the trailing
        // separator, which the +1 in collect relies on.
        File root = new File(path.substring(0, path.length() - home.length()));
        List<Class<?>> found = new ArrayList<>();
        // The app's and the library's packages are scanned; a directory that is not there is
        // skipped.
        collect(root, new File(root, "com/galvadex"), found);
        collect(root, new File(root, "com/lib"), found);
        return found;
    }

    /**
     * Walks dir recursively and adds each concrete top-level Fragment class found under root to
     * found.
     */
    private static void collect(File root, File dir, List<Class<?>> found) throws ClassNotFoundException {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is missing or not a directory.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(root, file, found);
            } else if (name.endsWith(".class") && !name.contains("$")) {
                // The path relative to root, +1 dropping the separator: root /x/classes and file
                // /x/classes/com/lib/A.class give com/lib/A.class, then com.lib.A.
                String path = file.getPath().substring(root.getPath().length() + 1);
                // Passing false for initialize keeps static initializers from running just because
                // a class was scanned.
                Class<?> type = Class.forName(path.replace(".class", "").replace(File.separatorChar, '.'), false,
                        ScreensTest.class.getClassLoader());
                // Abstract classes are left out because newInstance cannot create them.
                if (Fragment.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    found.add(type);
                }
            }
        }
    }
}
