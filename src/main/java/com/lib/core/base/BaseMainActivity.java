/*
 * Hosts a bottom tab bar in the layout x_main_activity: subclasses add tabs in addTabs during
 * initView and then call setup to attach the tab fragments through the support FragmentManager.
 * The activity is registered with the default EventBus from onCreate to onDestroy, so events
 * posted elsewhere can set badge tips or switch tabs while it exists. The back key leads to a
 * two-press exit with a two-second window.
 */
package com.lib.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.lib.core.R;
import com.lib.core.R2;
import com.lib.core.eventbus.BottomChangeEvent;
import com.lib.core.eventbus.BottomTipsEvent;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.bottombar.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseMainActivity extends BaseActivity {
    @BindView(R2.id.bottomBar)
    BottomBar bottomBar;
    private boolean isExit;

    /**
     * Delivery of the delayed message clears the exit flag, which closes the window for a second
     * back press.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setExit(false);
        }
    };

    @Override
    public int create() {
        return R.layout.x_main_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super so no event reaches the bar while the activity is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        addTabs(bottomBar);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses never reach the default handling; they always go through exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    protected abstract void addTabs(BottomBar bottomBar);

    /**
     * tips消息
     */
    @Subscribe
    public void onTipsEvent(BottomTipsEvent e) {
        // The tip badge is shown only when the count is above zero.
        bottomBar.setTips(e.position, e.count > 0);
    }

    /**
     * 改变位置
     */
    @Subscribe
    public void onChangeEvent(BottomChangeEvent e) {
        // The tab changes only when it differs from the current one, so posting the current
        // position again has no effect.
        if (bottomBar.getCurrentTab() != e.position) {
            bottomBar.setCurrentTab(e.position);
        }
    }

    public void setCurrentTab(int position) {
        bottomBar.setCurrentTab(position);
    }

    public void setCenterBtn(int id, View.OnClickListener onClick) {

    }

    public void setCenterBtn(int id, int back, View.OnClickListener onClick) {

    }

    protected void setOnBottomClick(BottomBar.OnBottomClick onBottomClick) {
        if (bottomBar != null) {
            bottomBar.setOnBottomClick(onBottomClick);
        }
    }

    public void setup() {
        bottomBar.setup(getSupportFragmentManager(), 0);
    }

    public void setup(int position) {
        bottomBar.setup(getSupportFragmentManager(), position);
    }

    public void exit() {
        // A first press sets the flag, shows a toast and schedules a reset after 2000 ms; a second
        // press before that reset finishes the activity and ends the process with System.exit(0).
        if (!isExit) {
            setExit(true);
            ToastUtil.show("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }
}
