/*
 * Robolectric tests for the profile area: editing avatar and nickname, showing and switching
 * roles, ID verification through OCR results set by the test, the artist, merchant and networker
 * registration forms, red packet cash-out, and the artist details screen. The helpers mix direct
 * server calls (identity, switchRole) with driving real screens, and the result of each call
 * depends on the session XAppData holds at that moment. forResult carries an activity-for-result
 * round trip by hand: it starts the requested screen, lets the test operate it, then delivers that
 * screen's result back to the caller. Screens report problems as AlertDialog tips or toasts, which
 * tip() and ShadowToast read back.
 */
package com.galvadex.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.artist.trend.ArtistTrendActivity;
import com.galvadex.show.activity.be.BeArtistActivity;
import com.galvadex.show.activity.be.BeBusinessActivity;
import com.galvadex.show.activity.be.BeIDAuthActivity;
import com.galvadex.show.activity.be.BeNetworkerActivity;
import com.galvadex.show.activity.my.MyFrag;
import com.galvadex.show.activity.set.AccountActivity;
import com.galvadex.show.activity.set.RedEnvelopeActivity;
import com.galvadex.show.activity.set.SetActivity;
import com.galvadex.show.activity.set.UserInfoActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.UserBean;
import com.galvadex.show.view.EditItem;
import com.lib.core.widget.FlowLayout;
import com.lib.core.widget.bottombar.BottomBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: edit profile, role states and switching, ID verification, registering as artist, merchant
 * or networker, red packets and the artist details screen.
 */
public class ProfileTest extends AppTest {

    /**
     * The same ID number is used for every identity saved in these tests.
     */
    private static final String ID_NUMBER = "11010119900307123X";
    /**
     * Counts users made in this class; each takes the next padded number in its mobile.
     */
    private static int users;

    /**
     * Runs both before and after each test, so OCR results set by one test never reach another.
     */
    @Before
    @After
    public void clearOcr() {
        OCR.clearTestResults();
    }

    /** A new signed-up user with no stored profile yet. */
    private static String newUser() {
        // The stored user is cleared, so the My screen must load the new user's profile instead of
        // showing the previous one.
        XAppData.setUser(null);
        return signUp(String.format("1390000%04d", ++users), "secret1");
    }

    /** Verifies identity for a role (Star, Actor, Merchant) through the protocol, as BeIDAuthActivity does. */
    private static void identity(String role) {
        // The role name is spliced into the endpoint. The registration call for that role comes
        // after this step.
        call("user/regist" + role + "SaveIndentify", "real_name", "张三", "identify_id", ID_NUMBER,
                "identify_card_front", "front.jpg", "identify_card_back", "back.jpg");
    }

    /** Switches the caller's role and stores the new session, as AccountActivity does. */
    private static void switchRole(int role) {
        // switchrole issues a new session for the role; later calls act in that role only after it
        // is stored.
        XAppData.getInstance().setSession(call("user/switchrole", "role", String.valueOf(role)).optString("session"));
    }

    /** Opens the My tab of the main screen and waits for its profile. */
    private MyFrag openMy() {
        MainActivity main = start(MainActivity.class);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        bar.getChildAt(4).performClick();
        idle();
        MyFrag my = null;
        // If more than one MyFrag exists, the last one listed is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFrag) {
                my = (MyFrag) f;
            }
        }
        assertNotNull(my);
        // Waits for the profile load so the fragment shows the user's role before the test reads
        // it.
        waitForMyUser();
        return my;
    }

    /**
     * Starts the screen `from` asked a result of, lets `use` work it, and hands its result back. The
     * plain started-activity list is cleared, so getNextStartedActivity() afterwards sees only later starts.
     */
    private void forResult(Activity from, Consumer<Activity> use) {
        // Takes the next activity started for a result. The test fails if the screen started none.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no activity was started for a result", asked);
        shadowOf(from).clearNextStartedActivities();
        Activity child;
        try {
            // The child is built from the exact intent the parent sent, so it sees the same
            // extras.
            child = start(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class),
                    asked.intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        use.accept(child);
        // The child must have finished by itself inside `use`, or there is no result to return.
        assertTrue(child.isFinishing());
        // Delivers the child's code and intent to the parent's onActivityResult, matched by the
        // original intent.
        shadowOf(from).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Lets the camera stand-in take the photo the screen asked for. */
    private void photo(Activity from) {
        // Passes a no-op: the screen started for the photo must finish without any input, or
        // forResult's finishing check fails.
        forResult(from, camera -> { });
    }

    private static void click(Activity activity, int id) {
        // Pending main-looper work runs first, so a click reaches a screen whose data has already
        // arrived.
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps a form row (its value field). */
    private static void tapItem(Activity activity, int itemId) {
        idle();
        // The tap goes to the row's valueEt field, which is where the row's click handling is
        // triggered.
        activity.findViewById(itemId).findViewById(R.id.valueEt).performClick();
        idle();
    }

    /** Taps a form row and enters the text in the input dialog it opens. */
    private static void input(Activity activity, int itemId, String text) {
        tapItem(activity, itemId);
        // The latest AlertDialog is assumed to be the input dialog and to contain an EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the root itself when it matches, and null when no view
        // has the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        // Unlike the PostsTest helper, this one clicks every TextView with that exact text and
        // reports nothing when there is no match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
        // idle() runs at every level of the recursion, once for each view visited.
        idle();
    }

    /** The message of the tip shown last. */
    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is not an AlertDialog or there is none. An AlertDialog
        // without a message yields the string "null".
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter so its texts can be searched; the first row
            // containing the title is clicked.
            if (texts(list.getAdapter().getView(i, null, list)).contains(title)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void setScreenChangesAvatarAndNickname() {
        newUser();
        MyFrag my = openMy();
        // The avatar is recorded before the change, so the test can confirm that the upload
        // replaced it.
        String oldAvatar = XAppData.getUser().getUser_avatar();
        my.getView().findViewById(R.id.userInfoLl).performClick();
        SetActivity set = (SetActivity) startNext(my.getActivity());

        // The avatar row asks for a photo; once it returns, the screen uploads it and stores the
        // new URL in the user.
        click(set, R.id.avatarLl);
        photo(set);
        waitFor("the uploaded avatar", () -> XAppData.getUser().getUser_avatar().contains("/upload/"));
        assertNotEquals(oldAvatar, XAppData.getUser().getUser_avatar());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        input(set, R.id.nicknameItem, "小明同学");
        // The My fragment behind the settings screen must pick up the new nickname on its own.
        waitFor("My to show the nickname", () -> texts(my.getView()).contains("小明同学"));
        assertTrue(XAppData.getUser().getUser_avatar().contains("/upload/"));
        // Editing a field keeps the settings screen open.
        assertFalse(set.isFinishing());
    }

    @Test
    public void accountShowsRolesSwitchesToHeldOneAndVerifiesOthers() {
        newUser();
        // An artist role is registered while the session stays in role 0, so My shows a tourist
        // who already holds the artist role.
        identity("Actor");
        call("user/registActor", "nickname", "艺人甲", "phone", "13911112222");
        switchRole(0);
        MyFrag my = openMy();
        assertTrue(texts(my.getView()).contains("游客"));
        my.getView().findViewById(R.id.userInfoLl).performClick();
        SetActivity set = (SetActivity) startNext(my.getActivity());
        tapItem(set, R.id.accountItem);
        AccountActivity account = (AccountActivity) startNext(set);
        // The role states load asynchronously. The held role reads as already held, and the others
        // offer becoming that role.
        waitFor("the role states", () -> text(account, R.id.artistTv).equals("已是艺人"));
        assertEquals("成为商家", text(account, R.id.businessTv));
        assertEquals("成为网红", text(account, R.id.networkerTv));

        click(account, R.id.businessLl);
        Intent verify = shadowOf(account).getNextStartedActivity();
        assertEquals(BeIDAuthActivity.class.getName(), verify.getComponent().getClassName());
        // Each not-yet-held role opens ID verification with its own door: 2 for merchant, 0 for
        // networker.
        assertEquals(2, verify.getIntExtra("xx_key_door", -1));
        click(account, R.id.networkerLl);
        assertEquals(0, shadowOf(account).getNextStartedActivity().getIntExtra("xx_key_door", -1));

        String session = XAppData.getInstance().getSession();
        // Tapping the held role switches to it: the session changes and both account and settings
        // screens finish.
        click(account, R.id.artistLl);
        waitFor("the switch", account::isFinishing);
        assertNotEquals(session, XAppData.getInstance().getSession());
        assertTrue(set.isFinishing());
        waitFor("My as an artist", () -> texts(my.getView()).contains("艺人甲"));
        String shown = texts(my.getView());
        // As an artist, My shows the artist label and the artist's entries, and no longer the
        // tourist label.
        assertTrue(shown, shown.contains("艺人|") && shown.contains("我的动态") && shown.contains("我的红包"));
        assertFalse(shown.contains("游客"));

        // Until the role states arrive (here they never do), a role row does nothing.
        offline(() -> {
            // While offline the role states never arrive, so the network-failure tip appears and
            // tapping a role row starts nothing.
            AccountActivity early = start(AccountActivity.class);
            waitForTip("网络连接失败，请检查网络");
            click(early, R.id.artistLl);
            assertNull(shadowOf(early).getNextStartedActivity());
        });
    }

    @Test
    public void idVerificationNeedsBothSidesRecognisedThenOpensTheForm() {
        newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeIDAuthActivity.class);
        BeIDAuthActivity auth = start(BeIDAuthActivity.class, intent.putExtra("xx_key_door", 2));

        // No card recognised on the front photo: a tip, and the side stays unrecognised.
        click(auth, R.id.frontIv);
        // No OCR result is set for the front, so recognition fails with the tip below.
        photo(auth);
        waitFor("the OCR error", () -> "身份证识别失败，请对正后重新尝试".equals(tip()));
        // The back side is recognised with no name or number, which is enough for that side.
        OCR.setTestResult("back", null, null);
        click(auth, R.id.bankIv);
        photo(auth);
        // While the front is unrecognised, submitting starts nothing and shows no new dialog; that
        // is why the latest dialog is captured first.
        Dialog before = ShadowDialog.getLatestDialog();
        click(auth, R.id.submitBtn);
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertSame(before, ShadowDialog.getLatestDialog());

        // The front now recognises a name and number, which the screen displays.
        OCR.setTestResult("front", "李四", ID_NUMBER);
        click(auth, R.id.frontIv);
        photo(auth);
        waitFor("the recognised name", () -> text(auth, R.id.nameTv).equals("李四"));
        assertEquals(ID_NUMBER, text(auth, R.id.numberTv));
        click(auth, R.id.submitBtn);
        waitFor("the upload", auth::isFinishing);
        assertEquals("身份证上传成功，请填写详情信息", ShadowToast.getTextOfLatestToast());
        // Door 2 leads to the merchant form once the upload succeeds.
        assertEquals(BeBusinessActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // The server now takes the merchant registration, which needs the saved identity.
        call("user/registMerchant", "nickname", "商家乙", "phone", "13922223333", "wechat", "wx1");
    }

    @Test
    public void artistFormRegistersAndSwitchesToArtist() {
        String me = newUser();
        identity("Actor");
        MyFrag my = openMy();
        BeArtistActivity be = start(BeArtistActivity.class);
        FlowLayout labels = be.findViewById(R.id.labelFl);
        // Six skill labels must load before they can be tapped.
        waitFor("the skills", () -> labels.getChildCount() == 6);

        click(be, R.id.submitBtn);
        // With nothing filled in, the nickname tip comes first.
        assertEquals("请输入您的昵称", tip());
        for (int i = 0; i < 6; i++) {
            // Tapping all six labels means the sixth is refused with the five-label tip; the
            // server later holds five skills.
            labels.getChildAt(i).performClick();
        }
        assertEquals("标签最多不能超过5个", tip());

        tapItem(be, R.id.cityItem);
        forResult(be, area -> {
            waitFor("the provinces", () -> ((ListView) area.findViewById(R.id.provinceLv)).getCount() > 0);
            clickText(area.getWindow().getDecorView(), "确定");
            // Confirming needs a province first, then a city. Each missing choice gives its own
            // tip and keeps the area screen open.
            assertEquals("请选择省份", tip());
            ListView provinces = area.findViewById(R.id.provinceLv);
            provinces.performItemClick(null, 0, 0);
            clickText(area.getWindow().getDecorView(), "确定");
            assertEquals("请选择城市", tip());
            ((ListView) area.findViewById(R.id.cityLv)).performItemClick(null, 0, 0);
            clickText(area.getWindow().getDecorView(), "确定");
        });
        // The first province's first city is expected here; the server later reports it together
        // with its province.
        assertEquals("杭州市", ((EditItem) be.findViewById(R.id.cityItem)).getValue());

        input(be, R.id.nicknameItem, "艺人小红");
        input(be, R.id.phoneItem, "13900001111");
        input(be, R.id.introduceItem, "擅长主持");
        tapItem(be, R.id.birthdayItem);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May, stored as "1995-05-20".
        date.updateDate(1995, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tapItem(be, R.id.sexItem);
        // Choice 1 in the sex dialog is stored on the server as gender 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(be, R.id.avatarLl);
        photo(be);

        click(be, R.id.submitBtn);
        waitFor("the registration", be::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        waitFor("My as an artist", () -> texts(my.getView()).contains("艺人小红"));
        UserBean user = XAppData.getUser();
        // Registration switches the stored user to role 1 and uploads the chosen avatar.
        assertEquals(1, user.getUser_role_type());
        assertTrue(user.getUser_avatar().contains("/upload/"));
        JSONObject actor = call("actor/detail", "actor_id", me).optJSONObject("actor");
        assertEquals(5, actor.optJSONArray("actor_skills").length());
        assertEquals("1995-05-20", actor.optString("actor_birthday"));
        assertEquals(0, actor.optInt("actor_gender"));
        assertEquals("浙江省杭州市", actor.optString("actor_province_city_string"));
        assertEquals("擅长主持", actor.optString("actor_introduce"));
    }

    /** Submits, expecting each tip in turn, then fills the row it names; the last submit registers. */
    private void submitUntilFilled(Activity be, Object... tipsRowsValues) {
        // Arguments come in triples of tip, row id and value, e.g. three triples give three
        // rejected submits and a fourth that registers. A count that is not a multiple of three
        // runs past the array.
        for (int i = 0; i < tipsRowsValues.length; i += 3) {
            click(be, R.id.submitBtn);
            assertEquals(tipsRowsValues[i], tip());
            input(be, (Integer) tipsRowsValues[i + 1], (String) tipsRowsValues[i + 2]);
        }
        click(be, R.id.submitBtn);
        waitFor("the registration", be::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void merchantFormNeedsNicknamePhoneAndWechat() {
        newUser();
        identity("Merchant");
        MyFrag my = openMy();
        BeBusinessActivity be = start(BeBusinessActivity.class);
        submitUntilFilled(be, "请输入您的昵称", R.id.nicknameItem, "好店",
                "请输入您的手机号", R.id.phoneItem, "13900002222",
                "请输入您的微信号", R.id.wechatItem, "haodian");
        waitFor("My as a merchant", () -> texts(my.getView()).contains("好店"));
        // The merchant form switches the user to role 2, and My shows the merchant data entry.
        assertEquals(2, XAppData.getUser().getUser_role_type());
        assertTrue(texts(my.getView()).contains("商家资料"));
    }

    @Test
    public void networkerFormNeedsNicknameAndPhone() {
        newUser();
        identity("Star");
        MyFrag my = openMy();
        BeNetworkerActivity be = start(BeNetworkerActivity.class);
        submitUntilFilled(be, "请输入您的昵称", R.id.nicknameItem, "小网红",
                "请输入您的手机号", R.id.phoneItem, "13900003333");
        waitFor("My as a networker", () -> texts(my.getView()).contains("小网红"));
        // The networker form switches the user to role 3, and My shows the fans entry.
        assertEquals(3, XAppData.getUser().getUser_role_type());
        assertTrue(texts(my.getView()).contains("我的粉丝"));
    }

    @Test
    public void redPacketsCashOutWithinTheChances() {
        newUser();
        identity("Star");
        call("user/registStar", "nickname", "红包用户", "phone", "13900004444");
        switchRole(3);
        MyFrag my = openMy();
        clickRow((ListView) my.getView().findViewById(R.id.listView), "我的红包");
        RedEnvelopeActivity red = (RedEnvelopeActivity) startNext(my.getActivity());
        // A networker starts with two cash-out chances, and the count shown is 2.
        waitFor("the red packets", () -> text(red, R.id.canCountTv).equals("可提现次数：2次"));
        assertEquals("2", text(red, R.id.countTv));

        EditText amount = red.findViewById(R.id.countEt);
        amount.setText("5");
        // Typing 5 is cut back to 2, so the field never exceeds the shown count.
        assertEquals("2", amount.getText().toString());
        amount.setText("1");
        click(red, R.id.submitBtn);
        waitFor("the cash-out", red::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());

        RedEnvelopeActivity again = start(RedEnvelopeActivity.class);
        // One cash-out leaves one chance, while the shown count stays 2.
        waitFor("the chances left", () -> text(again, R.id.canCountTv).equals("可提现次数：1次"));
        assertEquals("2", text(again, R.id.countTv));
    }

    @Test
    public void artistDetailsShowTheArtistOfTheProfilePage() {
        String artist = newUser();
        identity("Actor");
        call("user/registActor", "nickname", "艺人丙", "phone", "13900005555", "gender", "1",
                "birthday", "636811200", "province_id", "330000", "city_id", "330200", "introduce", "会唱歌");
        newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistTrendActivity.class);
        // A second user opens the first user's artist page by id, so the details come from the
        // server, not from the signed-in profile.
        ArtistTrendActivity trend = start(ArtistTrendActivity.class, intent.putExtra("xx_key_id", artist));
        waitFor("the artist", () -> text(trend, R.id.nameTv).equals("艺人丙"));
        click(trend, R.id.infoTv);
        UserInfoActivity info = (UserInfoActivity) startNext(trend);
        String shown = texts(info);
        // The registered gender, province, city and birthday values appear as readable text on the
        // details screen.
        assertTrue(shown, shown.contains("艺人丙") && shown.contains("男") && shown.contains("浙江省宁波市")
                && shown.contains("会唱歌") && shown.contains("1990-03-07"));
    }
}
