/*
 * Base request delegate: success only logs the response, while failure shows a tip dialog when a
 * context was given and the message is non-empty, then dismisses the progress dialog.
 */
package com.galvadex.show.net;

import android.content.Context;
import android.text.TextUtils;

import com.lib.core.dialog.DialogManager;
import com.lib.core.dialog.DialogProgress;
import com.lib.core.util.LogUtil;

public abstract class Callback implements Request.FLDRequestDelegate {

    private Context context;

    public Callback() {
        this(null);
    }

    public Callback(Context context) {
        this.context = context;
    }

    /**
     * 请求成功
     */
    @Override
    public void requestSuccess(Request req, String data) {
        LogUtil.d("应答报文：" + data);
    }

    /**
     * 请求失败
     *
     * @param message 消息
     */
    @Override
    public void requestFail(Request req, String message, int resultStatus) {
        // Subclasses can override error to return false and suppress the tip; the progress dialog
        // is dismissed either way.
        if (error(message)) {
            if (context != null && !TextUtils.isEmpty(message)) {
                DialogManager.buildTip(context).setMessage(message).show();
            }
        }
        DialogProgress.dismiss();
    }

    public boolean error(String message) {
        return true;
    }
}
