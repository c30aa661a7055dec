/*
 * Shows the about page by loading a web page into the WebView supplied by the base class, under a
 * fixed toolbar title.
 */
package com.galvadex.show.activity.set;

import com.lib.core.util.DeviceUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.tencent.smtt.sdk.WebView;

public class AboutActivity extends XActivity {
    @Override
    public int create() {
        return R.layout.about_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);
        toolbarUI.setTitle("关于我们");
    }

    @Override
    public void initWeb(WebView webView) {
        super.initWeb(webView);
        // The installed app's version name is sent as the v query parameter.
        String url = "http://api.app-host.example/Mobile/Index/about?v=" + DeviceUtil.getVersionName();
        loadUrl(url);
    }
}
