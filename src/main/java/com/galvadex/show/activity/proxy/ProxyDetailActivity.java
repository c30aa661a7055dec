/*
 * Shows a two-tab screen for one area, which is passed in the launching intent. initData reads the
 * AreaBean, initToolbar uses its district name as the title, and initView builds one ProxyFrag per
 * tab. Each fragment gets the area's district id and its own tab index. initData has to run before
 * initToolbar and initView, because both read parentBean.
 */
package com.galvadex.show.activity.proxy;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lib.core.base.BaseTabAdapter;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.AreaBean;

import java.util.ArrayList;

public class ProxyDetailActivity extends XActivity {
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    private AreaBean parentBean;

    @Override public int create() {
        return R.layout.proxy_detail_activity;
    }

    @Override public void initData() {
        super.initData();
        // If the extra is missing, parentBean stays null and the toolbar and fragment setup later
        // throw.
        parentBean = getIntent().getParcelableExtra("xx_key_intent");
    }

    @Override public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle(parentBean.getDistrict_name());
    }

    @Override public void initView() {
        super.initView();
        ArrayList<Fragment> frags = new ArrayList<>();
        // Index 0 is the "proxied areas" tab and index 1 the "unproxied areas" tab; each tab index
        // also goes to its fragment.
        String[] titles = new String[] { "已代理地区", "未代理地区" };
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            frags.add(initFrag(i));
        }
        BaseTabAdapter tabAdapter = new BaseTabAdapter(getSupportFragmentManager(), frags, titles);
        viewPager.setAdapter(tabAdapter);
        // Links the tabs to the pages so that swiping and tab selection stay in step; the adapter
        // supplies the titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private Fragment initFrag(int i) {
        ProxyFrag frag = new ProxyFrag();
        Bundle args = new Bundle();
        args.putString("xx_key_id", parentBean.getDistrict_id());
        // The index (0 or 1) tells the fragment which of the two lists it serves.
        args.putInt("xx_key_door", i);
        frag.setArguments(args);
        return frag;
    }
}
