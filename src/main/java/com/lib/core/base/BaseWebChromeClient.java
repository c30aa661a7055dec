/*
 * A web chrome client that logs each page console message and JavaScript alert under one shared
 * tag.
 */
package com.lib.core.base;

import com.lib.core.util.LogUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class BaseWebChromeClient extends WebChromeClient {
    private final String TAG = "网页日志";


    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        LogUtil.e(TAG + ",message", cm.message());
        LogUtil.e(TAG + ",lineNumber", cm.lineNumber() + "");
        LogUtil.e(TAG + ",sourceId", cm.sourceId());
        // Returning true marks the console message as handled.
        return true;
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtil.e(TAG + ",url", url);
        LogUtil.e(TAG + ",message", message);
        // Returning false leaves the alert to the WebView's default handling.
        return false;
    }
}
