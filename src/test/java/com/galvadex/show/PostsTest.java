/*
 * Robolectric tests that drive the app's screens for networker and artist pages, paid follows,
 * fans, publishing and deleting posts, and the library picker, checking both the views and the
 * server's replies through call(). The static helpers sign up users with numbered mobiles and
 * record each id's mobile, so login() can sign back in later. Every server call acts for whatever
 * session XAppData holds at that moment, so the order of user(), member() and login() decides who
 * a call is made as. The users counter and MOBILES map are static and shared by all tests in the
 * class.
 */
package com.galvadex.show;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.artist.trend.ArtistTrendActivity;
import com.galvadex.show.activity.networker.NetworkerFrag;
import com.galvadex.show.activity.networker.NetworkerSubscribeActivity;
import com.galvadex.show.activity.networker.collet.NetworkerCollectActivity;
import com.galvadex.show.activity.networker.fans.NetworkerFansActivity;
import com.galvadex.show.activity.networker.trend.NetworkerTrendActivity;
import com.galvadex.show.activity.picture.PictureDetailActivity;
import com.galvadex.show.activity.trend.TrendAddActivity;
import com.galvadex.show.activity.trend.TrendCameraActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.NetworkerBean;
import com.lib.core.activity.picker.PickerActivity;
import com.lib.core.util.TimeUtil;
import com.lib.core.widget.bottombar.BottomBar;
import com.lib.core.widget.toolbar.Toolbar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 9: a networker's page, followed networkers and renewal, fans, publishing (photo, video) and
 * deleting posts, and the library's PickerActivity.
 */
public class PostsTest extends AppTest {
    /**
     * The one password every user here signs up with; login() depends on it.
     */
    private static final String PASSWORD = "secret1";
    /**
     * Maps each user id to its mobile. user() fills it and login() reads it, so login only works
     * for ids created by user() in the same run.
     */
    private static final Map<String, String> MOBILES = new HashMap<>();
    /**
     * Count of users created so far. Each new user takes the next number, e.g. the third becomes
     * "13900000003".
     */
    private static int users;

    /** A new signed-in user (a tourist). */
    private static String user(String nickname) {
        // Locale.ROOT keeps the padded digits ASCII whatever the default locale is; %04d only sets
        // a minimum width, so numbers past 9999 make the mobile longer.
        String mobile = String.format(Locale.ROOT, "1390000%04d", ++users);
        String id = signUp(mobile, PASSWORD);
        // The nickname update runs on the session signUp just stored, so it changes the new user
        // and no one else.
        call("user/updateprofile", "nickname", nickname);
        MOBILES.put(id, mobile);
        return id;
    }

    /** A new signed-in user in role 3 (networker) or 1 (artist), made as the app makes it. */
    private static String member(int role, String nickname) {
        String id = user(nickname);
        // Role 3 selects the "Star" endpoints and any other role selects "Actor", so role 2 would
        // also register an actor.
        String kind = role == 3 ? "Star" : "Actor";
        // The identity is saved first, and the registration below runs on the same session.
        call("user/regist" + kind + "SaveIndentify", "real_name", nickname, "identify_id", "11010119900307123X",
                "identify_card_front", "front.jpg", "identify_card_back", "back.jpg");
        call("user/regist" + kind, "nickname", nickname, "phone", MOBILES.get(id), "body_height", "168",
                "body_weight", "50", "birthday", "946684800", "gender", "0");
        // switchrole replies with a fresh session. Storing it makes every later call act in the
        // new role.
        XAppData.getInstance().setSession(call("user/switchrole", "role", String.valueOf(role)).optString("session"));
        return id;
    }

    private static void login(String id) {
        // Signs in by the mobile recorded for this id. An id not made by user() gives a null
        // username.
        JSONObject reply = call("userauth/signin", "username", MOBILES.get(id), "password", PASSWORD);
        // Both session and id are replaced, so screens opened afterwards see this user as the
        // current one.
        XAppData.getInstance().setSession(reply.optString("session"));
        XAppData.getInstance().setId(id);
    }

    /** MainActivity on the given bottom tab; returns the tab's fragment. */
    private Fragment tab(int index) {
        MainActivity main = start(MainActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(index).performClick();
        idle();
        // The first visible fragment wins; if none is visible the helper fails with an
        // AssertionError instead of returning null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** My tab → grid entry (0 "我的动态", 1 "我的粉丝" for a networker). */
    private Activity myGrid(int entry) {
        // Tab 4 is the My tab. Its grid entries depend on the role, so the profile must load
        // before an entry is clicked.
        Fragment my = tab(4);
        final GridView grid = my.getView().findViewById(R.id.gridView);
        waitForMyUser();
        grid.performItemClick(null, entry, entry);
        // The entry starts its screen from the hosting activity, so the next started activity is
        // taken from there.
        return startNext(my.getActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, pre-order search: the root itself is returned when it matches, then
        // children left to right. Null means no view of that type exists.
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(Activity activity, String text) {
        // Fails if no TextView has exactly this text, and also if the one found has no click
        // listener, because performClick then returns false.
        assertTrue(clickText(activity.getWindow().getDecorView(), text));
        idle();
    }

    private static boolean clickText(View view, String text) {
        // contentEquals compares characters, so a styled (Spanned) label still matches a plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first entry of the toolbar's menu, or null when the bar has none. */
    private static View menu(View root) {
        // The screen must contain a Toolbar. The menu holder is reached by position, as the third
        // child of the bar's first child.
        Toolbar bar = find(root, Toolbar.class);
        ViewGroup menus = (ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(2);
        return menus.getChildCount() == 0 ? null : menus.getChildAt(0);
    }

    private static View menu(Activity activity) {
        return menu(activity.getWindow().getDecorView());
    }

    /** The list row as the screen's adapter draws it. */
    private static View row(Activity activity, int position) {
        AbsListView list = activity.findViewById(R.id.listView);
        // Builds a fresh row from the adapter without a recycled view, so it reflects the data
        // even when the list has not laid that row out.
        return list.getAdapter().getView(position, null, list);
    }

    private static int rows(Activity activity) {
        return ((AbsListView) activity.findViewById(R.id.listView)).getAdapter().getCount();
    }

    private static void tapItem(Activity activity, int position) {
        AdapterView<?> list = activity.findViewById(R.id.listView);
        // The clicked view is null and the position doubles as the item id, which is enough for
        // item-click listeners that read only the position.
        list.performItemClick(null, position, position);
        idle();
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void returnResult(Activity to, Activity from) {
        // A result exists only after the child has called finish(). receiveResult then delivers
        // its code and intent to the parent's onActivityResult.
        assertTrue(from.isFinishing());
        ShadowActivity shadow = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    private static void confirm(String message) {
        // The latest dialog must be an AlertDialog. Its message has to match exactly before the
        // positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Grants the camera and microphone that the screen asked for, as the system dialog does, and returns the screen it opens then. */
    private Activity grantCamera(Activity screen) {
        // The screen's most recent permission request is read, and the camera must be its first
        // entry.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Granting at the application level makes later permission checks succeed, as after a real
        // system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The results array has two entries, matching the camera and microphone that were asked
        // for.
        screen.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        return startNext(screen);
    }

    private static JSONArray posts(String method, String key, String id) {
        // First page of a detail call's "status" array, or null when the reply has none.
        return call(method, key, id, "page", "1").optJSONArray("status");
    }

    @Test
    public void aNetworkersPageShowsProfileAndPostsToAVisitor() {
        // Two posts are published, the video first, so the newest (the photos) is expected as row
        // 0 and the video as row 1.
        String star = member(3, "小美");
        call("star/publishstatus", "content", "看视频", "video", "http://api.app.example/upload/v.mp4");
        call("star/publishstatus", "content", "两张照片",
                "images", "[\"http://api.app.example/upload/a.jpg\",\"http://api.app.example/upload/b.jpg\"]");
        // The age is taken from the server's own reply, so the assertion does not depend on
        // today's date.
        String age = call("star/detail", "star_id", star).optJSONObject("star").optString("star_age");
        // From here on every call and screen acts as a fresh tourist, a visitor to the networker's
        // page.
        user("路人");

        NetworkerFrag networkers = (NetworkerFrag) tab(3);
        final AbsListView cards = networkers.getView().findViewById(R.id.listView);
        waitFor("the networkers", () -> cards.getAdapter().getCount() > 0);
        int card = 0;
        // Walks the cards until one carries the networker's id. The card must already be loaded,
        // which the wait above ensures.
        while (!star.equals(((NetworkerBean) cards.getAdapter().getItem(card)).getStar_id())) {
            card++;
        }
        cards.getAdapter().getView(card, null, cards).findViewById(R.id.cardView).performClick();
        final Activity page = startNext(networkers.getActivity());
        assertTrue(page instanceof NetworkerTrendActivity);
        waitFor("the page", () -> rows(page) == 2);

        // A visitor's page has no toolbar menu entry for publishing.
        assertNull(menu(page));
        assertTrue(texts(page).contains("网红动态|"));
        assertEquals("粉丝：0", ((TextView) page.findViewById(R.id.fansTv)).getText().toString());
        assertEquals("年龄：" + age, ((TextView) page.findViewById(R.id.ageTv)).getText().toString());
        assertEquals("身高：168cm", ((TextView) page.findViewById(R.id.heightTv)).getText().toString());
        assertEquals("体重：50kg", ((TextView) page.findViewById(R.id.weightTv)).getText().toString());
        View photos = row(page, 0);
        View video = row(page, 1);
        assertTrue(texts(photos).contains("两张照片"));
        // Neither post offers deletion to someone who is not its owner.
        assertEquals(View.GONE, photos.findViewById(R.id.deleteBtn).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.deleteBtn).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoPlayer).getVisibility());
        GridView grid = photos.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping the second image should open the viewer already on index 1.
        grid.performItemClick(null, 1, 1);
        PictureDetailActivity picture = (PictureDetailActivity) startNext(page);
        ViewPager pager = picture.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        View shown = null;
        // ViewPager places pages side by side, so the page whose left edge equals the scroll
        // offset is the one on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        // Tapping the shown picture closes the viewer.
        shown.performClick();
        assertTrue(picture.isFinishing());
    }

    @Test
    public void aFollowIsRenewedOnlyOnceTheOrderIsPaid() {
        String star = member(3, "小丽");
        user("粉丝");
        // Following creates an order. Until that order is paid, the followed list stays empty.
        call("star/favorite", "star_id", star);
        assertEquals("an unpaid order follows no one", 0,
                call("star/favoritelist", "page", "1").optJSONArray("stars").length());
        // markPaid returns true only when it found and paid the order.
        assertTrue(server.markPaid(server.lastOrderId()));
        // favorite_end_time is in seconds; it is multiplied by 1000 below because TimeUtil formats
        // milliseconds.
        long end = call("star/favoritelist", "page", "1").optJSONArray("stars").optJSONObject(0)
                .optLong("favorite_end_time");

        Fragment networkers = tab(3);
        menu(networkers.getView()).performClick();
        final Activity list = startNext(networkers.getActivity());
        assertTrue(list instanceof NetworkerCollectActivity);
        waitFor("the followed list", () -> rows(list) == 1);
        View row = row(list, 0);
        assertTrue(texts(row).contains("小丽|"));
        assertTrue(texts(row).contains("订阅到期：" + TimeUtil.getYYYYMMdd(end * 1000)));

        row.findViewById(R.id.subscribeBtn).performClick();
        // The renewal button finishes the followed list and opens the payment screen.
        waitFor("the renewal order", list::isFinishing);
        Activity pay = startNext(list);
        assertTrue(pay instanceof NetworkerSubscribeActivity);
        assertTrue(texts(pay).contains("续订小丽"));
        assertEquals("10.00", ((TextView) pay.findViewById(R.id.amountTv)).getText().toString());
        JSONObject follow = call("star/favoritelist", "page", "1").optJSONArray("stars").optJSONObject(0);
        // Opening the renewal payment alone leaves the end time unchanged.
        assertEquals("unpaid renewal", end, follow.optLong("favorite_end_time"));

        assertTrue(server.markPaid(server.lastOrderId()));
        follow = call("star/favoritelist", "page", "1").optJSONArray("stars").optJSONObject(0);
        // Paying the renewal adds 30 days, 30 × 86400 = 2,592,000 seconds, to the previous end
        // time rather than to the current time.
        assertEquals(end + 30 * 86400L, follow.optLong("favorite_end_time"));
    }

    @Test
    public void myFansAreTheUsersWhoPaid() {
        String star = member(3, "小芳");
        user("付费粉丝");
        call("star/favorite", "star_id", star);
        // Only the first fan pays; the second fan's order stays unpaid.
        server.markPaid(server.lastOrderId());
        user("未付粉丝");
        call("star/favorite", "star_id", star);
        // Signing back in as the networker makes the My tab show the networker's grid, where entry
        // 1 opens the fans list.
        login(star);

        final Activity fans = myGrid(1);
        assertTrue(fans instanceof NetworkerFansActivity);
        // Only the paying fan is listed.
        waitFor("the fans", () -> rows(fans) == 1);
        assertTrue(texts(row(fans, 0)).contains("付费粉丝|"));
    }

    @Test
    public void aNetworkerPublishesPhotosFromTheAlbum() throws IOException {
        member(3, "小红");
        // Two tiny JPEGs written into the public Pictures directory give the album selector two
        // images to show.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"one.jpg", "two.jpg"}) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, name));
        }
        final Activity page = myGrid(0);
        assertTrue(page instanceof NetworkerTrendActivity);
        assertTrue(texts(page).contains("我的偶像|"));

        // The menu opens a picker whose entry 0 starts the camera and entry 1 the album.
        menu(page).performClick();
        Activity picker = startNext(page);
        assertTrue(texts(picker).contains("拍摄|从手机相册选择|"));
        tapItem(picker, 0);
        returnResult(page, picker);
        assertTrue(grantCamera(page) instanceof TrendCameraActivity);
        // Camera and microphone are revoked here, so the camera request made later from the add
        // screen takes the denied path.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);

        menu(page).performClick();
        picker = startNext(page);
        tapItem(picker, 1);
        returnResult(page, picker);
        Activity selector = startNext(page);
        GridView images = find(selector.getWindow().getDecorView(), GridView.class);
        // Both album images are selected before confirming.
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 1);
        clickText(selector, "确定");
        returnResult(page, selector);
        final TrendAddActivity add = (TrendAddActivity) startNext(page);
        // Three rows: the two chosen images plus the "+" cell for adding more.
        assertEquals(3, rows(add));

        // The "+" cell offers the camera; a denied camera permission is told.
        tapItem(add, 2);
        picker = startNext(add);
        assertTrue(texts(picker).contains("拍照|"));
        tapItem(picker, 0);
        returnResult(add, picker);
        // The add screen's own permission request is answered with denials by hand, which must
        // produce the failure toast.
        String[] asked = shadowOf(add).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        add.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED});
        assertEquals("获取相机权限失败", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.contentEt)).setText("新照片");
        menu(add).performClick();
        // Publishing finishes the add screen; the page then reloads from the server.
        waitFor("the post", add::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        waitFor("the page to reload", () -> rows(page) == 1);
        View post = row(page, 0);
        assertTrue(texts(post).contains("新照片|"));
        GridView grid = post.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The post's image URLs point to the server's upload path, which shows the local files
        // were uploaded.
        assertTrue(((String) grid.getAdapter().getItem(0)).contains("/upload/"));
    }

    @Test
    public void anArtistPublishesAVideoAndDeletesIt() {
        String artist = member(1, "阿杰");
        final Activity page = myGrid(0);
        assertTrue(page instanceof ArtistTrendActivity);

        menu(page).performClick();
        Activity picker = startNext(page);
        tapItem(picker, 0);
        returnResult(page, picker);
        // Granting the permissions opens the camera screen. Choosing "录像" returns a recording to
        // the page, which then opens the add screen with a video preview.
        Activity camera = grantCamera(page);
        assertTrue(camera instanceof TrendCameraActivity);
        clickText(camera, "录像");
        returnResult(page, camera);
        final TrendAddActivity add = (TrendAddActivity) startNext(page);
        assertEquals(View.VISIBLE, add.findViewById(R.id.videoPlayer).getVisibility());
        ((EditText) add.findViewById(R.id.contentEt)).setText("新视频");
        menu(add).performClick();
        waitFor("the post", add::isFinishing);
        waitFor("the page to reload", () -> rows(page) == 1);
        View post = row(page, 0);
        assertTrue(texts(post).contains("新视频|"));
        assertEquals(View.VISIBLE, post.findViewById(R.id.videoPlayer).getVisibility());
        // The server stores the post's video as a URL ending in .mp4.
        assertTrue(posts("actor/detail", "actor_id", artist).optJSONObject(0)
                .optString("queue_status_video").endsWith(".mp4"));

        // On the owner's own page the delete button works, after the confirmation dialog.
        post.findViewById(R.id.deleteBtn).performClick();
        confirm("确定删除动态么？");
        waitFor("the post to go", () -> rows(page) == 0);
        assertEquals(0, posts("actor/detail", "actor_id", artist).length());
    }

    @Test
    public void onlyTheOwnerDeletesAPost() {
        String star = member(3, "小兰");
        call("star/publishstatus", "content", "旧的");
        call("star/publishstatus", "content", "新的");
        // Opening the page with the networker's own id, while signed in as that networker, gives
        // the owner's view.
        final Activity page = start(NetworkerTrendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NetworkerTrendActivity.class).putExtra("xx_key_id", star));
        waitFor("the page", () -> rows(page) == 2);

        // Row 0 is the newer post, so deleting it must leave only the older one.
        row(page, 0).findViewById(R.id.deleteBtn).performClick();
        confirm("确定删除动态么？");
        waitFor("the post to go", () -> rows(page) == 1);
        assertTrue(texts(row(page, 0)).contains("旧的|"));
        JSONArray left = posts("star/detail", "star_id", star);
        assertEquals(1, left.length());

        // Signs in as another user, who must not be able to delete the remaining post.
        user("别人");
        try {
            call("star/deletestatus", "queue_status_id", left.optJSONObject(0).optString("queue_status_id"));
            // A refused call surfaces as an AssertionError from call(). This IllegalStateException
            // is not caught by the handler below, so it fails the test if the server accepts the
            // delete.
            throw new IllegalStateException("deleted another user's post");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("只能删除自己的动态"));
        }
        // The server still holds the post after the refused delete.
        assertEquals(1, posts("star/detail", "star_id", star).length());
    }

    @Test
    public void thePickerReturnsTheChosenItemOrNothing() {
        // The picker lists the string-array extra as its rows, in order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class)
                .putExtra("xx_key_intent", new String[]{"甲", "乙", "丙"});
        PickerActivity picker = start(PickerActivity.class, intent);
        assertTrue(texts(picker).contains("甲|乙|丙|"));
        tapItem(picker, 1);
        // Tapping a row finishes the picker with RESULT_OK, its title and its position.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("乙", shadowOf(picker).getResultIntent().getStringExtra("xx_key_title"));
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("xx_key_position", -1));

        picker = start(PickerActivity.class, intent);
        // Cancelling gives RESULT_CANCELED and no result intent.
        clickText(picker, "取消");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
