/*
 * Shows the merchant's own activities in four tabs, each backed by its own BusinessEventFrag
 * inside a ViewPager. Each fragment gets its tab index as an argument, and the tab layout is
 * linked to the pager so that tapping a tab and swiping stay in step.
 */
package com.galvadex.show.activity.businessevent;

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

public class BusinessEventActivity extends XActivity {

    @BindView(R.id.tabLayout)
    AutoTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int create() {
        return R.layout.business_event_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);

        toolbarUI.setTitle("我发布的活动");
    }

    @Override
    public void initView() {
        super.initView();

        ArrayList<Fragment> list = new ArrayList<>();
        // The tabs are All, Publishing, In progress and Ended. Their order matters, because the
        // position in this array is the index passed to each fragment.
        String[] titles = {"全部", "发布中", "进行中", "已结束"};
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            // The tabs and fragments are added in the same loop, so fragment i always matches
            // titles[i].
            list.add(initFrag(i));
        }

        // The adapter gets the same titles array, so the pager's page titles match the tab texts.
        BaseTabAdapter adapter = new BaseTabAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicator();
    }

    private Fragment initFrag(int i) {
        BusinessEventFrag frag = new BusinessEventFrag();
        Bundle bundle = new Bundle();
        // Tab index from 0 to 3, matching the title's position in titles.
        bundle.putInt("xx_key_door", i);
        frag.setArguments(bundle);
        return frag;
    }
}
