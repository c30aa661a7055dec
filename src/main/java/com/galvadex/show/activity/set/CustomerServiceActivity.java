package com.galvadex.show.activity.set;

import com.lib.core.util.DeviceUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * Customer service ("客服") page, served by the app's web host like AboutActivity.
 */
public class CustomerServiceActivity extends XActivity {
    @Override
    public int create() {
        return R.layout.web_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);
        toolbarUI.setTitle("客服");
    }

    @Override
    public void initWeb(WebView webView) {
        super.initWeb(webView);
        // The version name is passed as v, as AboutActivity does.
        String url = "http://api.app-host.example/Mobile/Index/service?v=" + DeviceUtil.getVersionName();
        loadUrl(url);
    }
}
