/*
 * Drives the launcher activity through its permission request and checks where it routes: to the
 * login screen when no login is stored, or to the main screen's five-tab bottom bar after signUp
 * is called. Both tests share launch(), which grants every requested permission, waits until the
 * launcher finishes, starts the activity it opened and prints that screen's class and texts. The
 * tab test then clicks the last tab and checks the visible fragment through currentFragment.
 */
package com.galvadex.show;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galvadex.show.activity.MainActivity;
import com.galvadex.show.activity.home.HomeFrag;
import com.galvadex.show.activity.my.MyFrag;
import com.galvadex.show.activity.set.LaunchActivity;
import com.galvadex.show.activity.set.LoginActivity;
import com.galvadex.show.app.XAppData;
import com.lib.core.widget.bottombar.BottomBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the manifest's launcher, routed by the stored login. Also the README's start command,
 * which prints the screen it reaches.
 */
public class StartTest extends AppTest {

    /** Launches the launcher activity, answers its permission request as a user would, and follows it. */
    private Activity launch() {
        LaunchActivity launch = start(LaunchActivity.class);
        String[] permissions = shadowOf(launch).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[0]);
        // Builds one PERMISSION_GRANTED per requested permission so both arrays match in length;
        // two requested permissions give {GRANTED, GRANTED}.
        int[] granted = new int[permissions.length];
        for (int i = 0; i < granted.length; i++) {
            granted[i] = PackageManager.PERMISSION_GRANTED;
        }
        launch.onRequestPermissionsResult(123, permissions, granted);
        // Routing ends with the launcher finishing, so this wait must come before startNext picks
        // up the activity it opened.
        waitFor("the launcher to route", launch::isFinishing);
        Activity next = startNext(launch);
        System.out.println("Reached " + next.getClass().getSimpleName() + ": " + texts(next));
        return next;
    }

    @Test
    public void withoutLoginTheLauncherOpensLogin() {
        Activity next = launch();
        assertTrue(next instanceof LoginActivity);
        EditText mobile = next.findViewById(R.id.mobileEt);
        EditText password = next.findViewById(R.id.passwordEt);
        Button login = next.findViewById(R.id.loginBtn);
        // The login button is checked three times: disabled with both fields empty, still disabled
        // with only the mobile number, enabled once the password is filled too.
        assertFalse(login.isEnabled());
        mobile.setText("13800000000");
        assertFalse(login.isEnabled());
        password.setText("secret1");
        assertTrue(login.isEnabled());
    }

    @Test
    public void withStoredLoginTheLauncherOpensTheFiveTabs() {
        signUp("13800000001", "secret1");
        MainActivity main = (MainActivity) launch();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        assertEquals(5, bar.getChildCount());
        assertTrue(texts(bar).contains("首页"));
        assertTrue(currentFragment(main) instanceof HomeFrag);

        // Index 4 is the fifth and last tab; idle() lets the click's work run before the tab and
        // fragment are checked.
        bar.getChildAt(4).performClick();
        idle();
        assertEquals(4, bar.getCurrentTab());
        assertTrue(currentFragment(main) instanceof MyFrag);
    }

    /**
     * Returns the first visible fragment, or null when none is visible, which makes the instanceof
     * assertions fail.
     */
    private static Fragment currentFragment(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
