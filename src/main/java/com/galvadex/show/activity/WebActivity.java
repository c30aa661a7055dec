package com.galvadex.show.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.RouterBean;
import com.tencent.smtt.sdk.WebView;

/**
 * A web page with a title bar. The page and title come from the "xx_key_url"/"xx_key_title"
 * extras, or, when opened by an "openweb" deep link, from the link's "url"/"title" parameters.
 * Back steps through the pages opened here before it closes the screen.
 */
public class WebActivity extends XActivity {
    private WebView webView;
    /**
     * Filled from the launching Uri in initData; its values stay null without one.
     */
    private RouterBean route = new RouterBean();

    @Override
    public int create() {
        return R.layout.web_activity;
    }

    @Override
    public void initData() {
        super.initData();
        Uri uri = getIntent().getData();
        if (uri != null) {
            route.build(uri.toString());
        }
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        if (TextUtils.isEmpty(getIntent().getStringExtra("xx_key_title")) && !TextUtils.isEmpty(route.getTitle())) {
            toolbar.setTitle(route.getTitle());
        }
    }

    @Override
    public void initWeb(WebView webView) {
        // The base loads "xx_key_url" when it is set.
        super.initWeb(webView);
        this.webView = webView;
        if (TextUtils.isEmpty(getIntent().getStringExtra("xx_key_url")) && !TextUtils.isEmpty(route.getUrl())) {
            loadUrl(route.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
