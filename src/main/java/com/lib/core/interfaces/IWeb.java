package com.lib.core.interfaces;

import com.tencent.smtt.sdk.WebView;

/**
 * Web part of a screen (id webView).
 */
public interface IWeb {

    void initWeb(WebView webView);

    void loadUrl(String url);

    void reload();
}
