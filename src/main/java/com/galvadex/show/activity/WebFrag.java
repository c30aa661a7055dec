/*
 * Shows a web page in a fragment with pull to refresh. The first navigation loads inside the
 * WebView, and every later link opens a separate WebActivity. A finished page load ends the
 * refresh and hides the progress indicator.
 */
package com.galvadex.show.activity;

import android.content.Intent;

import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebFrag extends XFragment {

    /**
     * Only the first URL load stays in this WebView. The flag is never set back to true, so after
     * that navigation every link goes to WebActivity.
     */
    private boolean isFirstLoad = true;

    @Override
    public int create() {
        return R.layout.web_frag;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setDividerHeight(0);
        toolbar.setNavigationVisible(false);
    }

    @Override
    public void initWeb(WebView webView) {
        super.initWeb(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                finishRefresh();
                dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (isFirstLoad){
                    isFirstLoad = false;
                    return super.shouldOverrideUrlLoading(webView, url);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("xx_key_url", url);
                    // Reads the title from this fragment's arguments, so they must be set before
                    // any link is followed.
                    intent.putExtra("xx_key_title", getArguments().getString("xx_key_title"));
                    goNext(WebActivity.class, intent);
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load rather than proceeding, so a page with a
                // certificate error does not display.
                sslErrorHandler.cancel();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Pulling to refresh reloads the current page, and onPageFinished then ends the refresh.
        reload();
    }
}
