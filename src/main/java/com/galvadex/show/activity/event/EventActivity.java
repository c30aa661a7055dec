/*
 * Shows the user's events as three tabs in a ViewPager, each tab holding an EventFrag. The titles
 * array sets the tab order. initFrag turns each tab position into the "xx_key_door" argument for
 * its fragment. The tabs and fragments are built in the same loop, so tab i always matches
 * fragment i. Only after the adapter is set is the tab layout linked to the pager and given its
 * indicator.
 */
package com.galvadex.show.activity.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lib.core.base.BaseTabAdapter;
import com.lib.core.widget.auto.AutoTabLayout;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;

import java.util.ArrayList;

/**
 * 活动列表
 */

public class EventActivity extends XActivity {

    @BindView(R.id.tabLayout)
    AutoTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int create() {
        return R.layout.event_activity;
    }

    @Override
    public void initToolbar(ToolbarUI ui) {
        super.initToolbar(ui);
        ui.setTitle("我的活动");
    }

    @Override
    public void initView() {
        super.initView();
        ArrayList<Fragment> frags = new ArrayList<>();
        // Index 0 is the "all" tab, 1 is "in progress" and 2 is "completed". initFrag depends on
        // these positions.
        String[] titles = {"全部", "活动中", "已完成"};
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            frags.add(initFrag(i));
        }

        BaseTabAdapter tabAdapter = new BaseTabAdapter(getSupportFragmentManager(), frags, titles);
        viewPager.setAdapter(tabAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicator();
    }

    private Fragment initFrag(int i) {
        EventFrag frag = new EventFrag();
        Bundle bundle = new Bundle();
        // Positions 0 and 1 pass through unchanged, and position 2 becomes 3. So the value 2 is
        // never sent by this screen.
        bundle.putInt("xx_key_door", i == 2 ? 3 : i);
        frag.setArguments(bundle);
        return frag;
    }
}
