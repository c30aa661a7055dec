/*
 * Shows a swipeable, zoomable full-screen gallery of image URLs passed in the launching intent,
 * opening at a requested index; tapping any image closes the screen.
 */
package com.galvadex.show.activity.picture;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lib.core.widget.image.NetworkImageView;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureDetailActivity extends XActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<String> imgList;

    @Override
    public int create() {
        return R.layout.picture_detail_activity;
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        // The URL list and the start position both come from the launching intent's extras. An
        // absent or empty list leaves nothing to page through, so the activity closes at once and
        // skips the adapter setup.
        imgList = intent.getStringArrayListExtra("xx_key_urls");
        if (imgList == null || imgList.isEmpty()) {
            finish();
            return;
        }

        // One page view is built per URL in list order, so pager index i shows imgList.get(i). The
        // position extra uses that same indexing.
        List<View> viewList = new ArrayList<>();
        for (String url : imgList) {
            viewList.add(addItem(url));
        }

        PictureDetailPagerAdapter adapter = new PictureDetailPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
        // With no position extra the pager opens on the first image.
        viewPager.setCurrentItem(intent.getIntExtra("xx_key_position", 0));
    }

    private View addItem(String url) {
        NetworkImageView imgView = new NetworkImageView(this);
        imgView.setImageUrl(url);
        imgView.setSupportZoom(true);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return imgView;
    }
}
