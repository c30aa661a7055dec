/*
 * Shows the user's applications in four tabs, with one ApplyFrag per tab. Each fragment is told
 * its tab index through its arguments, and a ViewPager linked to the tab strip pages between them.
 */
package com.galvadex.show.activity.apply;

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

public class ApplyActivity extends XActivity {

    @BindView(R.id.tabLayout)
    AutoTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int create() {
        return R.layout.apply_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("我的申请");
    }

    @Override
    public void initView() {
        super.initView();
        ArrayList<Fragment> frags = new ArrayList<>();
        // Title i and the fragment given xx_key_door = i share position i. Reordering this array
        // therefore changes which index each tab's fragment receives.
        String[] titles = new String[]{"全部", "已通过", "申请中", "未通过"};
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            frags.add(initFrag(i));
        }
        BaseTabAdapter tabAdapter = new BaseTabAdapter(getSupportFragmentManager(), frags, titles);
        viewPager.setAdapter(tabAdapter);
        // The adapter is set before the pager is linked to the tab strip, and the indicator is set
        // up last, once the tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setIndicator();
    }

    private Fragment initFrag(int i){
        ApplyFrag frag = new ApplyFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("xx_key_door", i);
        frag.setArguments(bundle);
        return frag;
    }
}
