/*
 * Builds the app's main screen: it reads the bottom bar tab descriptions from an assets JSON file
 * and pairs the first five with the five section fragments. When a LogoutEvent arrives, it clears
 * the stored login state and sends the user back to the login screen.
 */
package com.galvadex.show.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.base.BaseMainActivity;
import com.lib.core.eventbus.LogoutEvent;
import com.lib.core.util.StringUtil;
import com.lib.core.widget.bottombar.BottomBar;
import com.galvadex.show.activity.home.HomeFrag;
import com.galvadex.show.activity.my.MyFrag;
import com.galvadex.show.activity.networker.NetworkerFrag;
import com.galvadex.show.activity.notice.NoticeFrag;
import com.galvadex.show.activity.pool.PoolFrag;
import com.galvadex.show.activity.set.LoginActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.BottomBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseMainActivity {

    @Override
    protected void addTabs(BottomBar bottomBar) {
        // The asset must hold a JSON array with at least five entries. The fixed indexes 0 to 4
        // below throw IndexOutOfBoundsException on a shorter list, and the entry order decides
        // which label goes with which fragment.
        String bottomBarJson = StringUtil.getAssetsJson(self(), "bottom_bar.json");
        List<BottomBean> bottoms = new Gson().fromJson(bottomBarJson, new TypeToken<List<BottomBean>>(){}.getType());
        bottomBar.addTab(bottoms.get(0), new HomeFrag());
        bottomBar.addTab(bottoms.get(1), new PoolFrag());
        bottomBar.addTab(bottoms.get(2), new NoticeFrag());
        bottomBar.addTab(bottoms.get(3), new NetworkerFrag());
        bottomBar.addTab(bottoms.get(4), new MyFrag());
        // Runs only after all five tabs are added, so setup sees the complete bar.
        setup();
    }

    @Subscribe
    public void logoutEvent(LogoutEvent event){
        XAppData.getInstance().setLogout();
        XAppData.setUser(null);
        finish();
        goNext(LoginActivity.class, null);
    }
}
